/*
 * Shows one saved favorite article, loaded by id from a Sugar ORM table, and offers menu actions
 * to resize its body text and to remove or re-add the favorite. onCreate reads the id argument,
 * loads the record and marks it stored. onViewCreated fills the text and image views from that
 * record. Menu actions change the record and the stored flag, then invalidate the options menu so
 * onCreateOptionsMenu runs again and shows the matching favorite item.
 */
package rm.mx.proceso.ui.favorites

import android.os.Bundle
import android.support.v4.app.Fragment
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

import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates

import rm.mx.proceso.R
import rm.mx.proceso.rest.model.StoredRss
import rm.mx.proceso.utils.bindArg
import rm.mx.proceso.utils.setHtmlText

class FavoriteDetailFragment : Fragment() {
    private val mId: Long? by bindArg(ID)
    /**
     * Text size limits are in pixels, so they compare directly with TextView.textSize. They are
     * lazy because activity is only reachable after the fragment is attached.
     */
    private val mMinText: Int by lazy(LazyThreadSafetyMode.NONE) { activity.resources.getDimensionPixelSize(R.dimen.txt_min) }
    private val mMaxText: Int by lazy(LazyThreadSafetyMode.NONE) { activity.resources.getDimensionPixelSize(R.dimen.txt_max) }

    private val mTitleView : TextView by bindView(R.id.title)
    private val mAuthorView : TextView by bindView(R.id.author)
    private val mContentView: TextView by bindView(R.id.content)
    private val mImageView: ImageView by bindView(R.id.image)

    /**
     * Reading this before onCreate assigns it throws IllegalStateException.
     */
    private var storedRss : StoredRss by Delegates.notNull()

    /**
     * True while the record is in the database; showAddFav picks which favorite menu item is
     * visible from this flag.
     */
    private var stored by Delegates.notNull<Boolean>()
    private var mRemoveFav: MenuItem? = null
    private var mAddFav: MenuItem? = null

    companion object {
        val ID = "rm.mx.proceso.ui.favorites.FavoriteDetailFragment.Companion.ID"
        /**
         * Pixel change per tap; for example a 24px body becomes 22px after one "smaller".
         */
        private val TXT_STEP = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (mId != null) {
            storedRss = SugarRecord.findById(StoredRss::class.java, mId)
            stored = true
        } else {
            activity.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.frag_news_details, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only non-empty fields are written, so an empty field leaves the view as the layout
        // defines it.
        if (!storedRss.title.isNullOrEmpty()) { mTitleView.setHtmlText(storedRss.title!!) }
        if (!storedRss.author.isNullOrEmpty()) { mAuthorView.setHtmlText(storedRss.author!!) }
        if (!storedRss.content.isNullOrEmpty()) { mContentView.setHtmlText(storedRss.content!!) }
        if (!storedRss.image.isNullOrEmpty()) {
            ImageLoader.getInstance().displayImage(storedRss.image, mImageView)
            // The image view becomes visible only when the record has an image URL.
            mImageView.visibility = View.VISIBLE
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.detail, menu)
        mAddFav = menu?.findItem(R.id.menu_add_fav)
        mRemoveFav = menu?.findItem(R.id.menu_remove_fav)
        // The menu is rebuilt after each invalidateOptionsMenu call, so this re-reads stored on
        // every rebuild.
        showAddFav()
        super.onCreateOptionsMenu(menu, inflater)
    }

    // The superclass gets the first chance to handle the item
    override fun onOptionsItemSelected(item: MenuItem?): Boolean =
        super.onOptionsItemSelected(item) || when(item?.itemId) {
            R.id.menu_smaller -> { onSmaller(); true }
            R.id.menu_bigger -> { onBigger(); true }
            R.id.menu_add_fav -> { onAddFav(); true }
            R.id.menu_remove_fav -> { onRemoveFav(); true }
            else -> false
        }

    private fun onSmaller() {
        // The limit is checked against the size before the step is applied.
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
        // Writes the same in-memory record back, so a favorite removed while the screen is open
        // can be restored.
        storedRss.save()
        stored = true
        activity.invalidateOptionsMenu()
    }

    private fun onRemoveFav() {
        storedRss.delete()
        // The id is cleared so the object no longer points at the deleted row, and a later save
        // writes it as a new row.
        storedRss.id = null
        stored = false
        activity?.invalidateOptionsMenu()
    }

    /**
     * Exactly one of the two items is shown and enabled, chosen by stored.
     */
    private fun showAddFav() {
        mAddFav?.let {
            it.isVisible = !stored
            it.isEnabled = !stored
        }
        mRemoveFav?.let {
            it.isVisible = stored
            it.isEnabled = stored
        }
    }

}
