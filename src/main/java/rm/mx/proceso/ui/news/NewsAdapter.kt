/*
 * Supplies list rows for RSS items, with one view type for position 0 and another for every later
 * position; buildView creates the matching row and bindView fills views that implement INewsItem.
 */
package rm.mx.proceso.ui.news

import android.content.Context
import android.view.View
import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.ui.AbstractListAdapter

class NewsAdapter(val context: Context) : AbstractListAdapter<Rss.Item>() {

	companion object {
		private const val FIRST = 0
		private const val ANY = 1
	}

	override fun getViewTypeCount(): Int {
		return 2
	}

	override fun getItemViewType(position: Int): Int {
		return when (position) {
			FIRST -> FIRST
			else -> ANY
		}
	}

	override fun buildView(position: Int): View =
			if (position == FIRST) FirstNewsItemView.newInstance(context)
			else NewsItemView.newInstance(context)

	/**
	 * A view that does not implement INewsItem is left unbound.
	 */
	override fun bindView(view: View, item: Rss.Item) {
		if (view is INewsItem)
			view.bind(item)
	}

}
