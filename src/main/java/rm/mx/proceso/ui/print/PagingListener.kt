package rm.mx.proceso.ui.print

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class PagingListener(val onNextPage: () -> Unit) : RecyclerView.OnScrollListener() {

    // Estado del scroll
    internal var mLoading: Boolean = false
    private var mOldTotal: Int = 0

    /**
     * When false, scrolling never triggers a page request.
     */
    var load: Boolean = true

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutMgr = recyclerView?.layoutManager
        if (!load || recyclerView == null || layoutMgr !is LinearLayoutManager) return
        val total = layoutMgr.itemCount

        // Stays locked after requesting a page until the item count grows past the count at the
        // request; if a page adds nothing, no further page is ever requested.
        if (mLoading) {
            if (mOldTotal < total) {
                mLoading = false
                mOldTotal = total
            }
        } else if (total - recyclerView.childCount <= layoutMgr.findFirstVisibleItemPosition() + THRESHOLD) {
            onNextPage.invoke()
            mLoading = true
            mOldTotal = total
        }
    }

    companion object {
        private val THRESHOLD: Int = 3 // Elementos restantes antes de pedir la siguiente página
    }
}
