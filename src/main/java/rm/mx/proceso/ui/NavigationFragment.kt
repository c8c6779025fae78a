/*
 * Drawer fragment that turns taps on eight section buttons into NewsListActivity launches carrying
 * a section code and a paging flag, and taps on print or favorites into their own activities. The
 * host context must implement OnDrawerOptionClickListener, checked at attach, and is notified on
 * each section tap. After a tap, only the tapped section button is disabled so the open section
 * can't be reopened; disableSection lets the host do the same from a section code.
 */
package rm.mx.proceso.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.bindView
import kotlin.properties.Delegates
import rm.mx.proceso.R
import rm.mx.proceso.ui.favorites.FavoriteActivity
import rm.mx.proceso.ui.news.NewsListActivity
import rm.mx.proceso.ui.news.NewsListFragment
import rm.mx.proceso.ui.print.PrintActivity

/**
 * Fragmento para el Apartador de navegacion de la app
 */
class NavigationFragment : Fragment() {

    internal val mRoot: View by bindView(R.id.root)
    internal val mCover: View by bindView(R.id.nav_cover)
    internal val mNational: View by bindView(R.id.nav_national)
    internal val mInternational: View by bindView(R.id.nav_international)
    internal val mTraffic: View by bindView(R.id.nav_traffic)
    internal val mSpecial: View by bindView(R.id.nav_special)
    internal val mAnalysis: View by bindView(R.id.nav_analysis)
    internal val mCulture: View by bindView(R.id.nav_culture)
    internal val mSports: View by bindView(R.id.nav_sports)
    /**
     * Built on first access, in onViewCreated once the bound views exist; the order matches
     * nothing, since buttons are matched by id.
     */
    internal val mNavBtns: Array<View> by lazy {
        arrayOf(mCover, mNational, mInternational, mTraffic, mSpecial,
                mAnalysis, mCulture, mSports)
    }

    internal val mPrint: View by bindView(R.id.nav_print)
    internal val mFav: View by bindView(R.id.nav_favs)

    /**
     * Reading this before onAttach assigns it throws.
     */
    internal var mListener: OnDrawerOptionClickListener by Delegates.notNull()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails at attach time.
        if (context !is OnDrawerOptionClickListener) throw IllegalArgumentException()
        mListener = context
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.frag_navigation, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty listener makes the root clickable, so taps on gaps in the drawer are consumed
        // rather than reaching views beneath.
        mRoot.setOnClickListener {/*do nothing*/ }
        mNavBtns.forEach { it.setOnClickListener { onClick(it) } }

        mPrint.setOnClickListener {
            // The print id is not in mNavBtns, so every section button is re-enabled.
            disableNavButton(it.id)
            startActivity(Intent(activity, PrintActivity::class.java))
        }
        mFav.setOnClickListener {
            disableNavButton(it.id)
            startActivity(Intent(activity, FavoriteActivity::class.java))
        }
    }

    /**
     * Click listener para los `OnCLick` de las vistas
     */
    internal fun onClick(view: View) {
        val intent = Intent(activity, NewsListActivity::class.java)

        // If NewsListActivity is already in the task, the activities above it are cleared instead
        // of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Any unmapped id falls back to COVER.
        intent.putExtra(NewsListActivity.SECTION, when (view.id) {
            R.id.nav_cover -> NewsListFragment.COVER
            R.id.nav_national -> NewsListFragment.NATIONAL
            R.id.nav_international -> NewsListFragment.INTERNATIONAL
            R.id.nav_traffic -> NewsListFragment.NARC
            R.id.nav_special -> NewsListFragment.SPECIAL
            R.id.nav_analysis -> NewsListFragment.ANALYSIS
            R.id.nav_culture -> NewsListFragment.CULTURE
            R.id.nav_sports -> NewsListFragment.SPORTS
            else -> NewsListFragment.COVER
        })
        // Paging is false only for the cover section; every other section pages.
        intent.putExtra(NewsListActivity.PAGING, view.id != R.id.nav_cover)

        disableNavButton(view.id)
        mListener.onDrawerClick()
        startActivity(intent)
    }

    /**
     * Mediante el id de la vista es como podemos manipular a
     * cada uno de los botones por separado
     */
    private fun disableNavButton(id: Int) {
        // Enables each button whose id differs; an id matching none, such as 0 or a print or
        // favorites id, leaves all enabled.
        mNavBtns.forEach { it.isEnabled = it.id != id }
    }

    /**
     * Maps a section code back to its button; an unknown code yields 0, which enables every
     * button.
     */
    fun disableSection(section: Int) {
        val navId = when (section) {
            NewsListFragment.COVER -> R.id.nav_cover
            NewsListFragment.NATIONAL -> R.id.nav_national
            NewsListFragment.NARC -> R.id.nav_traffic
            NewsListFragment.SPECIAL -> R.id.nav_special
            NewsListFragment.ANALYSIS -> R.id.nav_analysis
            NewsListFragment.INTERNATIONAL -> R.id.nav_international
            NewsListFragment.CULTURE -> R.id.nav_culture
            NewsListFragment.SPORTS -> R.id.nav_sports
            else -> 0
        }
        disableNavButton(navId)
    }
}
