/*
 * Shows the up arrow and finishes the screen when it is tapped.
 */
package rm.mx.proceso.ui

import android.os.Bundle
import android.view.MenuItem

abstract class BackActivity(layout: Int, menuRes: Int? = null) : CustomBaseActivity(layout, menuRes) {
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
	}
	
	/**
	 * True only for the home id, so callers can chain it after other handlers.
	 */
	protected fun onBackSelected(item: MenuItem?) = when (item?.itemId) {
		android.R.id.home -> {
			finish()
			true
		}
		else -> false
	}
	
}
