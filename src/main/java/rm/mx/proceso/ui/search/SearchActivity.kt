package rm.mx.proceso.ui.search

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import butterknife.bindView
import kotlin.LazyThreadSafetyMode
import rm.mx.proceso.R
import rm.mx.proceso.ui.BackActivity
import rm.mx.proceso.utils.trackScreen

class SearchActivity : BackActivity(R.layout.activity_search) {
	override val mToolbar: Toolbar by bindView(R.id.toolbar)

	/**
	 * Read once from the launching intent and cached; every later access returns that same value.
	 */
	private val query: String? by lazy(LazyThreadSafetyMode.NONE) { intent.getStringExtra("query") }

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

		this.initFrag()
	}

	/**
	 * Shows nothing when the intent carries no query.
	 */
	private fun initFrag() {
		if (this.query != null) {
			val frag = SearchFragment.newInstance(query = query!!)
			supportFragmentManager.safeReplace(R.id.frag_cont, frag).commit()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		// Back handling runs only when the base class did not consume the item.
		return super.onOptionsItemSelected(item) || this.onBackSelected(item)
	}
}
