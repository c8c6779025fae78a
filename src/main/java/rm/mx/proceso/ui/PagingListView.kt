/*
 * ListView that calls onEndListener when its last row becomes visible and shows a loading footer
 * meanwhile. Its own scroll listener stays installed on the base class. A caller's listener is
 * kept in mScrollListener, which always gets state changes but gets scroll events only when the
 * end callback does not fire.
 */
package rm.mx.proceso.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.ListView

class PagingListView(context: Context, attrs: AttributeSet?, defStyle: Int
) : ListView(context, attrs, defStyle) {

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

	private var mScrollListener: AbsListView.OnScrollListener?=null

	var onEndListener: (()->Unit)? = null
	var endReached = false

	private var mFooter: LoadingFooterView? = null

	init {
		mFooter = LoadingFooterView.newInstance(context)
		mFooter?.show = false

		addFooterView(mFooter,null,false)

		super.setOnScrollListener(object: AbsListView.OnScrollListener {
			override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
				mScrollListener?.onScrollStateChanged(view,scrollState)
			}
			override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
				// Check if endReached
				if (onEndListener!=null && !endReached && totalItemCount > 0 && totalItemCount <= firstVisibleItem+visibleItemCount ) {
					// Example: with 20 items, first visible 15 and 5 visible, 20 <= 20, so this
					// branch runs. It runs on every such scroll event until endReached is set or
					// onEndListener is cleared.
					mFooter?.show = true
					onEndListener?.invoke()
				}else
					mScrollListener?.onScroll (view, firstVisibleItem, visibleItemCount, totalItemCount)
			}
		})
	}

	/**
	 * Stores the caller's listener rather than replacing the one installed in init.
	 */
	override fun setOnScrollListener(l: AbsListView.OnScrollListener) {
		mScrollListener=l
	}

	/**
	 * Lets callers hide the footer that the end check shows.
	 */
	fun setLoading(loading: Boolean) {
		mFooter?.show = loading
	}

}
