package rm.mx.proceso.ui

import android.support.v4.widget.DrawerLayout

/**
 * Implementar esto si necesitas que el drawer se cierre al dar click en una opción
 */
interface OnDrawerOptionClickListener{

	val mDrawer: DrawerLayout

	/**
	 * Closes every open drawer; implementers only supply mDrawer.
	 */
	fun onDrawerClick(){
		mDrawer.closeDrawers()
	}
}
