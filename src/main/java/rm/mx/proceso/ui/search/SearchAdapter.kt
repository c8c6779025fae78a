/*
 * Lists search result items, building a NewsItemView for every row and binding each Rss.Item to it
 * through INewsItem.
 */
package rm.mx.proceso.ui.search

import android.content.Context
import android.view.View
import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.ui.AbstractListAdapter
import rm.mx.proceso.ui.news.INewsItem
import rm.mx.proceso.ui.news.NewsItemView

class SearchAdapter(
		val context: Context
) : AbstractListAdapter<Rss.Item>() {

	override fun buildView(position: Int): View {
		// The position is ignored, so every row gets the same kind of view.
		return NewsItemView.newInstance(context)
	}

	/**
	 * Views that are not INewsItem stay unbound.
	 */
	override fun bindView(view: View, item: Rss.Item) {
		if (view is INewsItem) {
			view.bind(item = item)
		}
	}

}
