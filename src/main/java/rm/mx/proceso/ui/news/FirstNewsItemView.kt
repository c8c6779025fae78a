/*
 * A vertical LinearLayout that shows the lead news item's image, title, date and author. It can
 * come from XML or from newInstance, and either way onFinishInflate runs
 * infAssistant.finishInflate before the views are used. bind fills the views from an Rss.Item,
 * while the StoredRss overload throws.
 */
package rm.mx.proceso.ui.news

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.bindView

import rm.mx.proceso.R
import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.rest.model.StoredRss

/**
 * The first News Item.
 */
class FirstNewsItemView : LinearLayout, INewsItem {

    /**
     * Looked up by id on first access, which only works after infAssistant has finished inflating.
     */
    val mImage : ImageView by bindView(R.id.image)
    val mTitle : TextView by bindView(R.id.title)
    val mDate : TextView by bindView(R.id.date)
    val mAuthor : TextView by bindView(R.id.author)
    private var infAssistant = InflateAssistant(this, R.layout.view_first_news_item)

    // constructors

    companion object {
        fun newInstance(ctx : Context) : FirstNewsItemView {
            val instance = FirstNewsItemView(ctx)
            // Created in code, so the inflater never calls onFinishInflate
            instance.onFinishInflate()
            return instance
        }
    }
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
        val x = resources.getDimensionPixelSize(R.dimen.view_news_item_padding_x)
        // Only the bottom padding is set, from a dimension resource already converted to pixels.
        setPadding(0, 0, 0, x)
    }

    override fun onFinishInflate() {
        // infAssistant's step runs before super.onFinishInflate.
        infAssistant.finishInflate()
        super.onFinishInflate()
    }

    override fun reset() {
        mImage.reset()
    }

    override fun bind(item: Rss.Item) {
        // The slot after the title view gets null, so no view is passed for the extract here.
        bind(item.title, item.extract, item.pubDate, item.image, mTitle, null, mDate, mImage)
        // The author is parsed as HTML, so markup and entities are rendered rather than shown raw.
        mAuthor.setText(Html.fromHtml(item.author))
    }

    override fun bind(item: StoredRss) {
        throw UnsupportedOperationException()
    }
}
