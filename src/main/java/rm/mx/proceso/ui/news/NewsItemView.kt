/*
 * A GridLayout news row that implements INewsItem. Its constructors set a 2-column, 4-row grid
 * with padding from dimension resources. Inflation of view_news_item goes through
 * InflateAssistant, and both bind overloads pass the fields to the shared bind in NewsItemBinding.
 */
package rm.mx.proceso.ui.news

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.bindView
import rm.mx.proceso.R
import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.rest.model.StoredRss

class NewsItemView : GridLayout, INewsItem {
    /**
     * The views are looked up on first access, so they must already be inflated when first read.
     */
    val mImage: ImageView by bindView(R.id.image)
    val mTitle: TextView by bindView(R.id.title)
    val mExtract: TextView by bindView(R.id.extract)
    val mDate: TextView by bindView(R.id.date)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        columnCount = 2
        rowCount = 4
        val x = resources.getDimensionPixelSize(R.dimen.view_news_item_padding_x)
        val y = resources.getDimensionPixelSize(R.dimen.view_news_item_padding_y)
        setPadding(x, y, x, y)
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val infAssistant = InflateAssistant(this, R.layout.view_news_item)

    /**
     * The assistant's step runs before the superclass's onFinishInflate.
     */
    override fun onFinishInflate() {
        infAssistant.finishInflate()
        super.onFinishInflate()
    }

    /**
     * Only the image is cleared; text stays until the next bind.
     */
    override fun reset() {
        mImage.reset()
    }

    override fun bind(item: Rss.Item) = bind(item.title, item.extract, item.pubDate, item.image, mTitle, mExtract, mDate, mImage)

    override fun bind(item: StoredRss) = bind(item.title, item.extract, item.date, item.image, mTitle, mExtract, mDate, mImage)

    companion object {
        // A view built in code gets no onFinishInflate callback, so it is called here to run the
        // assistant's inflation.
        fun newInstance(ctx: Context) = NewsItemView(ctx).apply { onFinishInflate() }
    }
}
