/*
 * Implements every AnimationListener callback as an empty body, so subclasses override only the
 * callbacks they need.
 */
package rm.mx.proceso.ui

import android.view.animation.Animation

open class SimpleAnimationListener : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
