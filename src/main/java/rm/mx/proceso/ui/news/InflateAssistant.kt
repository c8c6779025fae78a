package rm.mx.proceso.ui.news

import android.view.View
import android.view.ViewGroup

/**
 * Assistant class that helps on post-inflating operations of views.
 */
class InflateAssistant(val view: ViewGroup, val layout: Int) {

    private var alreadyInflated: Boolean = false

    /** Don't allow two calls to inflate the same view. */
    fun finishInflate() {
        if (!alreadyInflated) {
            // Inflating into the view appends the layout's children, so a second call would add
            // them twice.
            View.inflate(view.context, layout, view)
            alreadyInflated = true
        }
    }

}
