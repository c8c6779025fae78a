/*
 * Feeds stored RSS items to a list view. Each row is drawn by a NewsItemView, which is reused when
 * the recycled view already is one and created fresh otherwise.
 */
package rm.mx.proceso.ui.favorites

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import rm.mx.proceso.rest.model.StoredRss
import rm.mx.proceso.ui.news.NewsItemView

class FavoritesAdapter(val context: Context, val list: List<StoredRss>) : BaseAdapter() {

    override fun getCount() = list.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        return (if (convertView is NewsItemView) convertView else NewsItemView.newInstance(context)).apply {
            bind(list[position])
        }
    }

    override fun getItem(position: Int): Any? = list[position]

    /**
     * The position serves as the id, so an item's id changes whenever the items before it change.
     */
    override fun getItemId(position: Int): Long = position.toLong()

}
