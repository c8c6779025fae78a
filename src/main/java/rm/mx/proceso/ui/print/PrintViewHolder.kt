/*
 * Wraps one ImageView as a RecyclerView row and forwards its clicks to the replaceable listener,
 * ignoring them while it is null.
 */
package rm.mx.proceso.ui.print

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

class PrintViewHolder(val imageView: ImageView, var listener: ((View?) -> Unit)? = null)
    : RecyclerView.ViewHolder(imageView), View.OnClickListener {

    init {
        imageView.setOnClickListener(this)
    }

    override fun onClick(v: View?) { listener?.invoke(v) }

}
