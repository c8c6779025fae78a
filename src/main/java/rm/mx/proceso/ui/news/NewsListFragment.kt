/*
 * Shows the news list for one feed section. newInstance stores the paging flag and section code in
 * the fragment arguments under PAGING and SECTION, and the two properties are bound to those keys.
 * onCreate turns the section into the loadFun that the base class uses to fetch a page,
 * buildAdapter supplies NewsAdapter for the rows, and onResume calls trackScreen with a
 * per-section string.
 */
package rm.mx.proceso.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import rm.mx.proceso.R
import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.rest.service.RssClient
import rm.mx.proceso.ui.AbstractListAdapter
import rm.mx.proceso.utils.bindArg
import rm.mx.proceso.utils.put
import rm.mx.proceso.utils.trackScreen

class NewsListFragment : AbstractNewsListFragment() {

    override val paging: Boolean by bindArg(PAGING)
    private val section: Int by bindArg(SECTION)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_news_list, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loader comes from the section argument, so a fragment the system recreates from its
        // arguments gets it too.
        loadFun = when (section) {
            // The lambdas take (call, page), but each service method takes (page, call), so the
            // order is swapped at every call.
            NATIONAL -> { call, page -> RssClient.service.getNational(page, call) }
            NARC -> { call, page -> RssClient.service.getNarc(page, call) }
            SPECIAL -> { call, page -> RssClient.service.getSpecial(page, call) }
            ANALYSIS -> { call, page -> RssClient.service.getAnalysis(page, call) }
            INTERNATIONAL -> { call, page -> RssClient.service.getInternational(page, call) }
            CULTURE -> { call, page -> RssClient.service.getCulture(page, call) }
            SPORTS -> { call, page -> RssClient.service.getSports(page, call) }
            // The cover feed is not paged
            else -> { call, _ -> RssClient.service.getCover(call) }
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // This mapping must match the one in onCreate: a section code that falls to else loads the
        // cover feed and is also tracked as the cover screen.
        trackScreen(when (section) {
            NATIONAL -> R.string.act_national
            NARC -> R.string.act_narcotraffic
            SPECIAL -> R.string.act_special
            ANALYSIS -> R.string.act_analysis
            INTERNATIONAL -> R.string.act_international
            CULTURE -> R.string.act_culture
            SPORTS -> R.string.act_sports
            else -> R.string.act_cover
        })
    }

    override fun buildAdapter(): AbstractListAdapter<Rss.Item> {
        // context!! throws if the fragment is not attached when the adapter is built.
        return NewsAdapter(context!!)
    }

    companion object {
        /**
         * Any section value from 1 to 7 picks its own feed, and any other value, COVER included,
         * picks the cover feed.
         */
        const val COVER = 0
        const val NATIONAL = 1
        const val NARC = 2
        const val SPECIAL = 3
        const val ANALYSIS = 4
        const val INTERNATIONAL = 5
        const val CULTURE = 6
        const val SPORTS = 7

        const val PAGING = "rm.mx.proceso.ui.news.NewsListFragment.Companion.PAGING"
        const val SECTION = "rm.mx.proceso.ui.news.NewsListFragment.Companion.SECTION"

        @JvmStatic
        fun newInstance(paging: Boolean, section: Int) =
            NewsListFragment().apply {
                // Both keys are set here, before the fragment is added, so section can be read in
                // onCreate.
                arguments = Bundle().apply {
                    put(PAGING, paging)
                    put(SECTION, section)
                }
            }
    }
}
