/*
 * Shows a paged news list for one search query. The query travels in the arguments set by
 * newInstance, and onCreate turns it into loadFun. loadFun asks RssClient's service to search with
 * the given page and callback.
 */
package rm.mx.proceso.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import rm.mx.proceso.R
import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.rest.service.RssClient
import rm.mx.proceso.ui.AbstractListAdapter
import rm.mx.proceso.ui.news.AbstractNewsListFragment
import rm.mx.proceso.utils.bindOptionalArg
import rm.mx.proceso.utils.put

class SearchFragment : AbstractNewsListFragment() {

	override val paging: Boolean = true

	/**
	 * This is null when the fragment was built without newInstance, and in that case onCreate sets
	 * no loadFun.
	 */
	val query: String? by bindOptionalArg(SearchFragment.QUERY)

	companion object {
		/**
		 * Argument key for the search query.
		 */
		val QUERY = "rm.mx.proceso.ui.search.SearchFragment.Companion.QUERY"

		// Lets Java callers write SearchFragment.newInstance without going through Companion.
		@JvmStatic
		fun newInstance(query: String): SearchFragment {
			val args = Bundle()
			args.put(SearchFragment.QUERY, query)
			val frag = SearchFragment()
			frag.arguments = args
			return frag
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		if (this.query != null) {
			// The lambda re-reads query from the arguments on each page load.
			this.loadFun = { call, page ->
				val service = RssClient.service
				service.search(query!!, page, call)
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.frag_search, container, false)
	}

	/**
	 * Passes the hosting activity as the context, so the fragment must be attached when the
	 * adapter is built.
	 */
	override fun buildAdapter(): AbstractListAdapter<Rss.Item> = SearchAdapter(activity)
}
