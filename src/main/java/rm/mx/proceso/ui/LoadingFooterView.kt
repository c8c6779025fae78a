/*
 * Frame view that inflates its own footer layout and shows or hides the content child through
 * show. Instances created in code come from newInstance, which inflates the layout; mInflated
 * stops a second framework call from inflating it again.
 */
package rm.mx.proceso.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import butterknife.bindView
import kotlin.properties.Delegates
import rm.mx.proceso.R

class LoadingFooterView(context: Context) : FrameLayout(context) {

	private var mInflated = false

	internal val mContent: View by bindView(R.id.content)

	var show:Boolean by Delegates.observable(false){
		property, oldValue, newValue -> mContent.visibility = if(newValue) View.VISIBLE else View.GONE
	}

	companion object {
		fun newInstance(context: Context) = LoadingFooterView(context).apply {
			onFinishInflate()
		}
	}

	override fun onFinishInflate() {
		if (!mInflated) {
			mInflated = true
			View.inflate(context, R.layout.view_loading_footer, this)
		}
		super.onFinishInflate()
	}
}
