/*
 * Shows catalogue covers in a two-column grid and loads them one page at a time. onCreate wires
 * the recycler to the adapter and to a paging scroll listener whose callback calls requestPage,
 * then asks for the first page itself. The activity is its own Retrofit callback: covers are
 * appended on success, and the page counter is rolled back on failure. mPage is shared by
 * requestPage and failure.
 */
package rm.mx.proceso.ui.print

import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import butterknife.bindView
import rm.mx.proceso.R
import rm.mx.proceso.rest.model.Catalogue
import rm.mx.proceso.rest.service.CatalogueClient
import rm.mx.proceso.ui.DrawerActivity
import rm.mx.proceso.ui.OnDrawerOptionClickListener
import rm.mx.proceso.utils.trackScreen
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class PrintActivity : DrawerActivity(R.layout.activity_print), OnDrawerOptionClickListener, Callback<Catalogue> {

    override val mToolbar by bindView<Toolbar>(R.id.toolbar)
    override val mDrawer by bindView<DrawerLayout>(R.id.drawer)
    override val mDrawerToggle by lazy { ActionBarDrawerToggle(this, mDrawer, R.string.loading, R.string.loading) }

    private val mAdapter = PrintAdapter(this)
    /**
     * Holds the next page to request. After the first request it is 2, and if that request fails
     * it goes back to 1.
     */
    private var mPage: Int = 1

    internal val mRecycler by bindView<RecyclerView>(R.id.recycler)
    /**
     * Created lazily on first use in onCreate; its callback asks for the next page.
     */
    internal val mPageListener by lazy { PagingListener { requestPage() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(mRecycler) {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this@PrintActivity, 2)
            adapter = mAdapter
            addOnScrollListener(mPageListener)
        }

        // The first page is requested directly instead of waiting for a scroll.
        requestPage()
    }

    override fun onResume() {
        super.onResume()

        trackScreen(R.string.print_cover)
    }

    internal fun requestPage() {
        CatalogueClient.service.getCovers(mPage, this)
        // The page advances when the request is sent; a failure steps it back.
        mPage++
    }

    override fun success(t: Catalogue?, response: Response?) {
        // A null catalogue or null covers list appends nothing.
        t?.covers?.let { mAdapter.append(it) }
    }

    override fun failure(error: RetrofitError?) {
        error?.printStackTrace()
        // The failed page is asked for again on the next scroll to the end.
        mPage--
        mPageListener.mLoading = false
    }
}
