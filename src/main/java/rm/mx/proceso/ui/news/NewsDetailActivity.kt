/*
 * Shows one news article on a screen with back navigation. The article's fields arrive as optional
 * intent extras under the companion keys and are read lazily through delegates. They are handed to
 * a NewsDetailFragment, which goes into the frag_cont container only on the first creation. Each
 * resume logs a screen view, and closing the screen plays a slide animation.
 */
package rm.mx.proceso.ui.news

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import butterknife.bindView
import java.util.Date
import rm.mx.proceso.R
import rm.mx.proceso.ui.BackActivity
import rm.mx.proceso.utils.bindOptionalExtra
import rm.mx.proceso.utils.trackScreen

class NewsDetailActivity : BackActivity(R.layout.activity_news_detail) {

    /**
     * Callers must put each extra under these exact keys for the fragment to receive it.
     */
    companion object {
        val TITLE = "rm.mx.proceso.ui.news.NewsDetailActivity.Companion.TITLE"
        val DATE = "rm.mx.proceso.ui.news.NewsDetailActivity.Companion.DATE"
        val AUTHOR = "rm.mx.proceso.ui.news.NewsDetailActivity.Companion.AUTHOR"
        val CONTENT = "rm.mx.proceso.ui.news.NewsDetailActivity.Companion.CONTENT"
        val IMAGE = "rm.mx.proceso.ui.news.NewsDetailActivity.Companion.IMAGE"
        val URL = "rm.mx.proceso.ui.news.NewsDetailActivity.Companion.URL"
        val EXTRACT = "rm.mx.proceso.ui.news.NewsDetailActivity.Companion.EXTRACT"
    }

    override val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val newsTitle: String? by bindOptionalExtra(TITLE)
    private val date: Date? by bindOptionalExtra(DATE)
    private val author: String? by bindOptionalExtra(AUTHOR)
    private val content: String? by bindOptionalExtra(CONTENT)
    private val image: String? by bindOptionalExtra(IMAGE)
    private val url: String? by bindOptionalExtra(URL)
    private val extract: String? by bindOptionalExtra(EXTRACT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is built on every onCreate, even when saved state exists and it is never
        // added.
        val frag = NewsDetailFragment.newInstance(newsTitle, date, author, content, image, url, extract)
        // A recreated screen already has its fragment back from the saved state.
        if (savedInstanceState == null) supportFragmentManager
                .beginTransaction()
                .add(R.id.frag_cont, frag)
                .commit()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(R.string.news_detail)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    /**
     * The || short-circuits, so onBackSelected is consulted only when the base handler returns
     * false.
     */
    override fun onOptionsItemSelected(item: MenuItem?) = super.onOptionsItemSelected(item) || onBackSelected(item)
}
