/*
 * Shows search results for the "query" extra of its intent by placing a SearchFragment in its
 * container. This happens on creation and again on every new intent, and nothing is placed when
 * the extra is absent.
 */
package rm.mx.proceso.ui.search

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import butterknife.bindView
import rm.mx.proceso.R
import rm.mx.proceso.ui.BackActivity
import rm.mx.proceso.utils.trackScreen

class SearchActivity : BackActivity(R.layout.activity_search) {
	override val mToolbar: Toolbar by bindView(R.id.toolbar)

	/**
	 * Read from the current intent, which a new search replaces.
	 */
	private val query: String? get() = intent.getStringExtra("query")

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initFrag()
	}

	override fun onResume() {
		super.onResume()

		trackScreen(R.string.search)
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// Must run before initFrag, because query reads the activity's current intent.
		setIntent(intent)

		this.initFrag()
	}

	private fun initFrag() {
		if (this.query != null) {
			val frag = SearchFragment.newInstance(query = query!!)
			// safeReplace swaps out an earlier result fragment instead of stacking a second one.
			supportFragmentManager.safeReplace(R.id.frag_cont, frag).commit()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		return super.onOptionsItemSelected(item) || this.onBackSelected(item)
	}
}
