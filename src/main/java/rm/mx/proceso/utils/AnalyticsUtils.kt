/*
 * Sends screen-view hits through the Tracker that the application object holds, from either an
 * Activity or a Fragment. The Int overloads first resolve a string resource into the screen name.
 */
package rm.mx.proceso.utils

import android.app.Activity
import android.support.v4.app.Fragment
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import rm.mx.proceso.ProcesoApp

fun Activity.getTracker(): Tracker {
    // Throws ClassCastException if the app's Application class is not ProcesoApp.
    val application = this.application as ProcesoApp
    return application.tracker
}

/**
 * Throws if the fragment is not attached, because activity is null then.
 */
fun Fragment.getTracker() = activity!!.getTracker()

fun Activity.trackScreen(name: String) {
    getTracker().run {
        setScreenName(name)
        send(HitBuilders.ScreenViewBuilder().build())
    }
}

fun Activity.trackScreen(name: Int) = trackScreen(getString(name))

fun Fragment.trackScreen(name: String) {
    getTracker().run {
        setScreenName(name)
        send(HitBuilders.ScreenViewBuilder().build())
    }
}

fun Fragment.trackScreen(name: Int) = trackScreen(getString(name))
