/*
 * Adapts Rss.Item entries to list rows: buildView creates a NewsItemView whatever the position,
 * and bindView fills a view with its item when that view is an INewsItem.
 */
package rm.mx.proceso.ui.print

import android.content.Context
import android.view.View

import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.ui.AbstractListAdapter
import rm.mx.proceso.ui.news.INewsItem
import rm.mx.proceso.ui.news.NewsItemView

class PrintListAdapter(val context: Context) : AbstractListAdapter<Rss.Item>() {

    override fun buildView(position: Int): View = NewsItemView.newInstance(context)

    override fun bindView(view: View, item: Rss.Item) {
        // Views not implementing INewsItem stay unbound.
        if (view is INewsItem) view.bind(item)
    }

}
