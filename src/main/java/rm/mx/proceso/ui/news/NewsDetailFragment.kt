/*
 * Shows one news item's title, author, HTML body and image from the fragment arguments, and lets
 * the user resize the body text, share the item, or keep it as a favourite in the Sugar ORM
 * database. onCreate finds a saved record with the same URL or builds an unsaved one from the
 * arguments. The `stored` flag, taken from whether that record has an id, decides which favourite
 * menu item is shown. Adding or removing a favourite saves or deletes the record, flips the flag
 * and invalidates the options menu so onCreateOptionsMenu rebuilds it. newInstance packs the
 * fields into the argument bundle that the property delegates read back.
 */
package rm.mx.proceso.ui.news

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import com.nostra13.universalimageloader.core.ImageLoader
import com.orm.SugarRecord
import java.util.Date
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import rm.mx.proceso.R
import rm.mx.proceso.rest.model.StoredRss
import rm.mx.proceso.utils.bindOptionalArg
import rm.mx.proceso.utils.safePut
import rm.mx.proceso.utils.setHtmlText

class NewsDetailFragment : Fragment() {

    /**
     * Pixel bounds for the body text size, read on first use by the menu handlers, which run only
     * once the fragment is attached to its activity.
     */
    val mMinText by lazy(LazyThreadSafetyMode.NONE) { activity.resources.getDimensionPixelSize(R.dimen.txt_min) }
    val mMaxText by lazy(LazyThreadSafetyMode.NONE) { activity.resources.getDimensionPixelSize(R.dimen.txt_max) }

    val mTitleView by bindView<TextView>(R.id.title)
    val mAuthorView by bindView<TextView>(R.id.author)
    val mContentView by bindView<TextView>(R.id.content)
    val mImageView by bindView<ImageView>(R.id.image)

    val title by bindOptionalArg<String>(TITLE)
    val date by bindOptionalArg<Date>(DATE)
    val author by bindOptionalArg<String>(AUTHOR)
    val content by bindOptionalArg<String>(CONTENT)
    val image by bindOptionalArg<String>(IMAGE)
    val url by bindOptionalArg<String>(URL)
    val extract by bindOptionalArg<String>(EXTRACT)

    /**
     * Both are assigned in onCreate; reading either before then throws IllegalStateException from
     * Delegates.notNull.
     */
    var storedRss: StoredRss by Delegates.notNull()
    var stored: Boolean by Delegates.notNull()

    private var mAddFav: MenuItem? = null
    private var mRemoveFav: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A saved favourite with this URL wins over the arguments, so the record keeps its id;
        // otherwise a fresh, unsaved record is built from the arguments.
        storedRss = SugarRecord.find(StoredRss::class.java, "url = ?", url).firstOrNull() ?: StoredRss(title, date, author, content, image, url, extract)
        // A null id means the record has never been saved, so it is not a favourite yet.
        stored = storedRss.id != null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_news_details, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // TextUtils.isEmpty is true for null as well as "", so the !! only runs on non-null text;
        // empty fields leave the layout's default text.
        if (!TextUtils.isEmpty(title)) mTitleView.setHtmlText(title!!)
        if (!TextUtils.isEmpty(author)) mAuthorView.setHtmlText(author!!)
        if (!TextUtils.isEmpty(content)) mContentView.setHtmlText(content!!)
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.getInstance().displayImage(image, mImageView)
            mImageView.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.detail, menu)
        mAddFav = menu?.findItem(R.id.menu_add_fav)
        mRemoveFav = menu?.findItem(R.id.menu_remove_fav)
        // Runs on every menu rebuild, including those started by invalidateOptionsMenu, so the
        // favourite items always follow the current `stored` value.
        showAddFav()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            // The base Fragment gets the first chance at the item; only if it declines are this
            // fragment's items checked.
            super.onOptionsItemSelected(item) -> true

            item?.itemId == R.id.menu_smaller -> {
                onSmaller()
                true
            }

            item?.itemId == R.id.menu_bigger -> {
                onBigger()
                true
            }

            item?.itemId == R.id.menu_add_fav -> {
                onAddFav()
                true
            }

            item?.itemId == R.id.menu_remove_fav -> {
                onRemoveFav()
                true
            }

            item?.itemId == R.id.menu_share -> {
                onShare()
                true
            }

            else -> false
        }
    }

    private fun onSmaller() {
        // textSize is in pixels and each tap moves TXT_STEP pixels; with a minimum of 12 and a
        // size of 14, one tap gives 12 and the next is ignored.
        if (mMinText < mContentView.textSize) {
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.textSize - TXT_STEP)
        }
    }

    private fun onBigger() {
        if (mContentView.textSize < mMaxText) {
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentView.textSize + TXT_STEP)
        }
    }

    private fun onAddFav() {
        storedRss.save()
        stored = true
        activity.invalidateOptionsMenu()
    }

    private fun onRemoveFav() {
        storedRss.delete()
        // Clearing the id makes the record look unsaved again, matching the check in onCreate, so
        // a later add saves it anew.
        storedRss.id = null
        stored = false
        activity?.invalidateOptionsMenu()
    }

    private fun showAddFav() {
        // setVisible returns the item, so the same call chain also sets it enabled; the add and
        // remove items are always in opposite states.
        mAddFav?.let { it.setVisible(!stored)?.isEnabled = !stored }
        mRemoveFav?.let { it.setVisible(stored)?.isEnabled = stored }
    }

    private fun onShare() {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        i.putExtra(Intent.EXTRA_SUBJECT, title)
        // The share text is the title, a newline, then the article URL.
        i.putExtra(Intent.EXTRA_TEXT, "$title\n$url")
        startActivity(Intent.createChooser(i, "Compartir"))
    }

    companion object {
        /**
         * The keys are prefixed with the class name so they cannot clash with other entries in the
         * same argument bundle.
         */
        val TITLE = "${NewsDetailFragment::class.java.name}.Companion.TITLE"
        val DATE = "${NewsDetailFragment::class.java.name}.Companion.DATE"
        val AUTHOR = "${NewsDetailFragment::class.java.name}.Companion.AUTHOR"
        val CONTENT = "${NewsDetailFragment::class.java.name}.Companion.CONTENT"
        val IMAGE = "${NewsDetailFragment::class.java.name}.Companion.IMAGE"
        val URL = "${NewsDetailFragment::class.java.name}.Companion.URL"
        val EXTRACT = "${NewsDetailFragment::class.java.name}.Companion.EXTRACT"

        /**
         * Pixels added or removed per tap of the bigger or smaller menu items.
         */
        private val TXT_STEP = 2

        @JvmStatic
        fun newInstance(title: String? = null,
                        date: Date? = null,
                        author: String? = null,
                        content: String? = null,
                        image: String? = null,
                        url: String? = null,
                        extract: String? = null): NewsDetailFragment {
            // Every parameter is optional; each is stored under the same key that its
            // bindOptionalArg property reads back.
            val args = Bundle().apply {
                safePut(TITLE, title)
                safePut(DATE, date)
                safePut(AUTHOR, author)
                safePut(CONTENT, content)
                safePut(IMAGE, image)
                safePut(URL, url)
                safePut(EXTRACT, extract)
            }
            return NewsDetailFragment().apply { arguments = args }
        }

    }

}
