/*
 * Shows the saved StoredRss records in a list, newest first, and opens FavoriteDetailActivity for
 * the tapped one. onCreateView inflates the layout, onViewCreated links the empty view and the
 * click handler, and onResume reloads every record and replaces the adapter. Because of this,
 * records saved or removed while the screen was hidden show up when it comes back.
 */
package rm.mx.proceso.ui.favorites

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import butterknife.bindView

import com.orm.SugarRecord

import rm.mx.proceso.R
import rm.mx.proceso.rest.model.StoredRss

/**
 * Lists the stored favorite news items, newest first.
 */
class FavoritesFragment : Fragment() {

    /**
     * Looked up by id on first access, so these must not be read before the layout is inflated.
     */
    val mList : ListView by bindView(android.R.id.list)
    val mEmpty : View by bindView(android.R.id.empty)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.frag_favorites, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        mList.emptyView = mEmpty
        mList.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>, view: View?, pos: Int, id: Long) {
                val item = adapterView.getItemAtPosition(pos)
                // Only StoredRss rows open the detail screen, and other adapter items are ignored;
                // just the record's id is passed along.
                if(item is StoredRss) {
                    val intent = Intent(activity, FavoriteDetailActivity::class.java)
                    intent.putExtra(FavoriteDetailActivity.ID, item.id)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // reversed() flips the order listAll returns, so rows with ids 1, 2 and 3 show as 3, 2, 1.
        val rss = SugarRecord.listAll(StoredRss::class.java).reversed()
        mList.adapter = FavoritesAdapter(activity, rss)
    }
}
