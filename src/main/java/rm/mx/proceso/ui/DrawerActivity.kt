/*
 * Base activity that connects a subclass-supplied DrawerLayout to its ActionBarDrawerToggle, so
 * the toolbar's navigation button opens and closes the drawer. The toggle becomes the drawer's
 * listener in onCreate, is synced in onPostCreate and receives configuration changes.
 */
package rm.mx.proceso.ui

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.view.MenuItem
import rm.mx.proceso.R

abstract class DrawerActivity(layout: Int, menuRes: Int? = null) : CustomBaseActivity(layout, menuRes) {

	protected abstract val mDrawer: DrawerLayout
	protected abstract val mDrawerToggle: ActionBarDrawerToggle

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		mDrawerToggle.isDrawerIndicatorEnabled=true
		mDrawer.setDrawerListener(mDrawerToggle)
		mToolbar.setNavigationIcon(R.drawable.ic_drawer)
	}

	override fun onConfigurationChanged(newConfig: Configuration?) {
		super.onConfigurationChanged(newConfig)

		mDrawerToggle.onConfigurationChanged(newConfig)
	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)

		// Runs after state restoration, so the indicator matches whether the drawer was left open.
		mDrawerToggle.syncState()

	}

	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		// Menu item clicks go to the toggle first; only items it does not consume reach the base
		// class.
		return if (mDrawerToggle.onOptionsItemSelected(item))
			true
		else
			super.onOptionsItemSelected(item)
	}

}
