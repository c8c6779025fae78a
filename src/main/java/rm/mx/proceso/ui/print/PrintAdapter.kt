/*
 * Shows catalogue covers as full-width images in a RecyclerView. append adds covers after those
 * already held and redraws the whole list; nothing in this class removes covers. Each bind loads
 * the thumbnail into the reused ImageView and puts a new CoverClickListener on the holder, so a
 * recycled view opens the cover now bound to it.
 */
package rm.mx.proceso.ui.print

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import rm.mx.proceso.rest.model.Catalogue
import rm.mx.proceso.utils.setRemoteImage

/**
 * One image per catalogue cover; a tap opens that cover's issue.
 */
class PrintAdapter(val context: Context) : RecyclerView.Adapter<PrintViewHolder>() {

    private val mCovers: MutableList<Catalogue.Cover> = arrayListOf()

    fun append(covers: Collection<Catalogue.Cover>) {
        mCovers.addAll(covers)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mCovers.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PrintViewHolder =
            PrintViewHolder(ImageView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // With a wrap-content height, this lets the image keep its aspect ratio at full
                // width.
                adjustViewBounds = true
            })

    override fun onBindViewHolder(holder: PrintViewHolder, position: Int) {
        val cover = mCovers[position]
        holder.imageView.setRemoteImage(cover.thumbnail)
        holder.listener = CoverClickListener(cover, this, holder)
    }
}
