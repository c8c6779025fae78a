/*
 * Shows the print list for one issue: onCreate reads the issue id from the intent extra, then puts
 * a PrintListFragment for it into frag_cont, and onResume tracks the screen. Menu items the base
 * class does not handle go to onBackSelected.
 */
package rm.mx.proceso.ui.print

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem

import butterknife.bindView

import rm.mx.proceso.R
import rm.mx.proceso.ui.BackActivity
import rm.mx.proceso.utils.trackScreen

class PrintListActivity : BackActivity(R.layout.activity_search) {

    companion object {

        val EXTRA_ISSUE = "rm.mx.proceso.ui.print.PrintListActivity.Companion.EXTRA_ISSUE"

    }

    override val mToolbar: Toolbar by bindView(R.id.toolbar)

    private val issue: Long by lazy { intent.getLongExtra(EXTRA_ISSUE, -1L) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is the default when EXTRA_ISSUE was not passed, so the screen closes before any
        // fragment is built.
        if (issue == -1L) {
            finish()
            return
        }
        val frag = PrintListFragment.newInstance(issue)
        // A recreated screen already has its fragment back from the saved state.
        if (savedInstanceState == null) supportFragmentManager
                .beginTransaction()
                .add(R.id.frag_cont, frag)
                .commit()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(R.string.print_list)
    }

    override fun onOptionsItemSelected(item: MenuItem?) = super.onOptionsItemSelected(item) || onBackSelected(item)

}
