/*
 * Shows one saved favorite. It reads an item id from its launching intent and passes it to a newly
 * added FavoriteDetailFragment through the fragment's arguments. It reports a screen view on
 * resume and slides out when it finishes.
 */
package rm.mx.proceso.ui.favorites

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import butterknife.bindView
import rm.mx.proceso.R
import rm.mx.proceso.ui.BackActivity
import rm.mx.proceso.utils.bindExtra
import rm.mx.proceso.utils.safePut
import rm.mx.proceso.utils.trackScreen

class FavoriteDetailActivity : BackActivity(R.layout.activity_news_detail) {

    companion object {
        /**
         * This is the intent extra key that bindExtra reads the Long id from, so starters must put
         * the id under it.
         */
        val ID: String = "rm.mx.proceso.ui.favorites.FavoriteDetailActivity.Companion.ID"
    }

    private val id: Long by bindExtra(ID)

    override val mToolbar: Toolbar by bindView(R.id.toolbar)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen already has its fragment back from the saved state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.frag_cont, FavoriteDetailFragment().apply {
                    arguments = Bundle().apply {
                        // The id is qualified with the activity label because a bare id here would
                        // resolve to the fragment's own getId() from the outer apply.
                        safePut(FavoriteDetailFragment.ID, this@FavoriteDetailActivity.id)
                    }
                })
                .commit()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(R.string.favorites_detail)
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish so the exit uses these slide animations instead of the
        // default ones.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    /**
     * If the base class does not handle the item, this falls back to onBackSelected.
     */
    override fun onOptionsItemSelected(item: MenuItem?) = super.onOptionsItemSelected(item) || onBackSelected(item)

}
