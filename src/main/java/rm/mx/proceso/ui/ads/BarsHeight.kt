/*
 * Measures how much of the window's top edge the status and title bars take up, for use in laying
 * out the ad view.
 */
package rm.mx.proceso.ui.ads

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.WindowManager

fun Activity.getBarsHeight(): Int {
    val contentView = window.findViewById<View>(android.R.id.content)
    val statusBarHeight: Int
    val titleBarHeight: Int
    val top = contentView.top
    val r = Rect()
    window.decorView.getWindowVisibleDisplayFrame(r)
    statusBarHeight = if(top > 0) r.top else 0
    titleBarHeight = if (top > 0) top - statusBarHeight else 0
    val p = Point()
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getSize(p)
    // With content top 200, frame top 60 and frame bottom equal to a display height of 1920, this
    // returns 200. If the frame were shorter than the display, it would return only the 140-pixel
    // title part.
    return if (r.bottom >= p.y) top else titleBarHeight
}
