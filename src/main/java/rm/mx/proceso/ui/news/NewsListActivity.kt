/*
 * Shows a news list for one section. It reads the section number and a paging flag from the
 * launching intent, titles the action bar after that section and places a NewsListFragment for the
 * same pair in the content container. It then tells the navigation drawer to disable the entry for
 * that section. A new intent delivered to the running activity repeats that setup, and the options
 * menu wires the search view to SearchActivity and opens the contact or config screens.
 */
package rm.mx.proceso.ui.news

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import butterknife.bindView
import rm.mx.proceso.R
import rm.mx.proceso.ui.ContactActivity
import rm.mx.proceso.ui.DrawerActivity
import rm.mx.proceso.ui.NavigationFragment
import rm.mx.proceso.ui.OnDrawerOptionClickListener
import rm.mx.proceso.ui.config.ConfigActivity
import rm.mx.proceso.ui.search.SearchActivity
import rm.mx.proceso.utils.bindExtra

class NewsListActivity : DrawerActivity(R.layout.activity_news_list, R.menu.main), OnDrawerOptionClickListener {

    companion object {
        /**
         * Extra keys: PAGING holds a Boolean and SECTION holds an Int matching one of the
         * NewsListFragment section constants.
         */
        val PAGING = "rm.mx.proceso.ui.news.NewsListActivity.Companion.PAGING"
        val SECTION = "rm.mx.proceso.ui.news.NewsListActivity.Companion.SECTION"
    }

    override val mToolbar by bindView<Toolbar>(R.id.toolbar)
    override val mDrawer by bindView<DrawerLayout>(R.id.drawer)

    private val section by bindExtra<Int>(SECTION)
    private val paging by bindExtra<Boolean>(PAGING)

    /**
     * Built on first access. LazyThreadSafetyMode.NONE skips locking, so the first access must not
     * race between threads.
     */
    override val mDrawerToggle by lazy(LazyThreadSafetyMode.NONE) {
        ActionBarDrawerToggle(this, mDrawer, R.string.loading, R.string.loading)
    }

    /**
     * Casts whatever is in R.id.frag_nav, so the layout must hold a NavigationFragment there, or
     * this throws.
     */
    private val mNavFrag by lazy(LazyThreadSafetyMode.NONE) {
        supportFragmentManager.findFragmentById(R.id.frag_nav) as NavigationFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitle()
        initNewFrag()
    }

    private fun initNewFrag() {
        val frag = NewsListFragment.newInstance(paging, section)
        // replace swaps out any earlier list fragment. commitAllowingStateLoss avoids the
        // exception a commit after onSaveInstanceState would throw, at the cost of possibly losing
        // this transaction.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.frag_cont, frag)
                .commitAllowingStateLoss()
        mNavFrag.disableSection(section)
    }

    private fun initTitle() {
        // The !! throws if no action bar is installed by the time onCreate calls this.
        supportActionBar!!.let {
            // A section matching none of these constants, such as -1, gets the app name as its
            // title.
            val titleRes = when (section) {
                NewsListFragment.NATIONAL -> R.string.act_national
                NewsListFragment.NARC -> R.string.act_narcotraffic
                NewsListFragment.SPECIAL -> R.string.act_special
                NewsListFragment.ANALYSIS -> R.string.act_analysis
                NewsListFragment.INTERNATIONAL -> R.string.act_international
                NewsListFragment.CULTURE -> R.string.act_culture
                NewsListFragment.SPORTS -> R.string.act_sports
                else -> R.string.app_name
            }
            it.setTitle(titleRes)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun afterMenuCreated(menu: Menu?) {
        val search: SearchView? = menu?.findItem(R.id.menu_search)?.actionView as SearchView?
        val searchMgr = getSystemService(Context.SEARCH_SERVICE) as SearchManager?
        val info = searchMgr?.getSearchableInfo(ComponentName(this, SearchActivity::class.java))
        search?.setSearchableInfo(info)
    }

    override fun onNewIntent(intent: Intent?) {
        // The stored intent is replaced before section is read, and the new extras are used only
        // if bindExtra reads the activity's current intent.
        setIntent(intent)
        // Rebuilds the title and list only for a section of 0 or more.
        if (-1 < section) {
            initTitle()
            initNewFrag()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item falls through to the superclass.
        return when (item?.itemId) {
            R.id.menu_contact -> {
                startActivity(Intent(this, ContactActivity::class.java))
                true
            }
            R.id.menu_config -> {
                startActivity(Intent(this, ConfigActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
