/*
 * Runs the favorites list screen inside a drawer layout. It gives the drawer base class its
 * toolbar, drawer and toggle, and reports a screen view on each resume.
 */
package rm.mx.proceso.ui.favorites

import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.Toolbar
import butterknife.bindView
import kotlin.LazyThreadSafetyMode
import rm.mx.proceso.R
import rm.mx.proceso.ui.DrawerActivity
import rm.mx.proceso.ui.OnDrawerOptionClickListener
import rm.mx.proceso.utils.trackScreen

class FavoriteActivity : DrawerActivity(R.layout.activity_favorites), OnDrawerOptionClickListener {

    override val mToolbar: Toolbar by bindView(R.id.toolbar)

    override val mDrawer: DrawerLayout by bindView(R.id.drawer)

    /**
     * Built on first use, after the drawer view can be bound. NONE skips locking, so this must
     * only be read from one thread.
     */
    override val mDrawerToggle: ActionBarDrawerToggle by lazy(LazyThreadSafetyMode.NONE) {
        ActionBarDrawerToggle(this, mDrawer, R.string.loading, R.string.loading)
    }

    /**
     * Both supertypes supply onDrawerClick, so Kotlin needs an explicit override; this one picks
     * the listener interface's version.
     */
    override fun onDrawerClick() = super<OnDrawerOptionClickListener>.onDrawerClick()

    override fun onResume() {
        super.onResume()
        trackScreen(R.string.favorites_list)
    }

}
