/*
 * Holds list rows in memory; getView has subclasses build and fill row views, and append or clear
 * redraw the list.
 */
package rm.mx.proceso.ui

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class AbstractListAdapter<T> : BaseAdapter() {
	private val mItems: MutableList<T> = arrayListOf()
	
	override fun getCount(): Int {
		return mItems.size
	}
	
	override fun getItem(position: Int): T {
		return mItems[position]
	}
	
	override fun getItemId(position: Int): Long {
		return position.toLong()
	}
	
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		// A recycled row skips buildView, so bindView must set every field it uses, or values from
		// an earlier item stay visible.
		val view = convertView ?: buildView(position)
		bindView(view, getItem(position))
		return view
	}
	
	protected abstract fun buildView(position: Int): View
	
	protected abstract fun bindView(view: View, item: T)
	
	fun append(items: Collection<T>) {
		mItems.addAll(items)
		notifyDataSetChanged()
	}
	
	fun clear() {
		mItems.clear()
		notifyDataSetChanged()
	}
}
