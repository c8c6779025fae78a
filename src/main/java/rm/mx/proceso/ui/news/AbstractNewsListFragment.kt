package rm.mx.proceso.ui.news

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ListView
import android.widget.Toast
import butterknife.bindOptionalView
import butterknife.bindView
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import rm.mx.proceso.R
import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.ui.AbstractListAdapter
import rm.mx.proceso.ui.PagingListView

abstract class AbstractNewsListFragment : Fragment(), Callback<Rss> {

    var loadFun: ((Callback<Rss>, Int) -> Unit)? = null

    private val mSwipe: SwipeRefreshLayout? by bindOptionalView(R.id.swipe)
    private val mList: ListView by bindView(android.R.id.list)
    private val mEmpty: View? by bindOptionalView(android.R.id.empty)
    /**
     * NONE skips locking, so the adapter must only be touched from the main thread.
     */
    private val mAdapter: AbstractListAdapter<Rss.Item> by lazy(LazyThreadSafetyMode.NONE) {
        buildAdapter()
    }
    private var mPage = 1
    /**
     * Only the change to false acts here: it stops the swipe spinner and the paging footer, while
     * the screen still has its views. Setting true shows neither.
     */
    var loading: Boolean by Delegates.observable(false) { property, oldValue, newValue ->
        if (!newValue && view != null) {
            mSwipe?.isRefreshing = false
            (mList as? PagingListView)?.setLoading(false)
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initList()
        requestNextPage()
    }

    protected fun initList() {
        mList.adapter = mAdapter
        // Recycled views are reset so a reused row does not keep the previous item's state.
        mList.setRecyclerListener {
            if (it is INewsItem) {
                it.reset()
            }
        }
        mList.emptyView = mEmpty
        (mList as? PagingListView)?.let {
            it.onEndListener = { requestNextPage() }
            it.endReached = !paging
        }
        mList.setOnItemClickListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position)
            if (item is Rss.Item) {
                val intent = Intent(activity, NewsDetailActivity::class.java)
                intent.putExtra(NewsDetailActivity.TITLE, item.title)
                intent.putExtra(NewsDetailActivity.DATE, item.pubDate)
                intent.putExtra(NewsDetailActivity.AUTHOR, item.author)
                intent.putExtra(NewsDetailActivity.CONTENT, item.description)
                intent.putExtra(NewsDetailActivity.IMAGE, item.image)
                intent.putExtra(NewsDetailActivity.URL, item.link)
                intent.putExtra(NewsDetailActivity.EXTRACT, item.extract)
                startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }
        // A refresh starts over: it empties the adapter, goes back to page 1 and re-enables
        // end-of-list loading when paging is on.
        mSwipe?.setOnRefreshListener {
            mAdapter.clear()
            mPage = 1
            (mList as? PagingListView)?.endReached = !paging
            requestNextPage()
        }
    }

    /**
     * The loading guard stops a second request while one is in flight, for example when both the
     * end-of-list callback and a swipe fire. The page number advances once the request is issued,
     * so page 1 is followed by page 2; a failed request steps it back, so that page is asked again.
     */
    internal fun requestNextPage() {
        if (!loading) {
            loading = true
            loadFun?.invoke(this, mPage)
            mPage++
        }
    }

    override fun failure(error: RetrofitError?) {
        error?.printStackTrace()
        mPage--
        // A screen left meanwhile has no context to show the toast in.
        context?.let { Toast.makeText(it, "Error en la descarga", Toast.LENGTH_SHORT).show() }
        loading = false
    }

    /**
     * A null body or item list appends nothing, but still clears loading.
     */
    override fun success(rss: Rss?, response: Response?) {
        rss?.item?.let {
            mAdapter.append(it)
        }
        loading = false
    }

    /** Whether the list loads further pages when its end is reached. */
    abstract val paging: Boolean

    protected abstract fun buildAdapter(): AbstractListAdapter<Rss.Item>
}
