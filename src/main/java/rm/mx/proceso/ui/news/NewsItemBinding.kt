/*
 * Fills a news item's views from either a feed item or a stored item, sending both through one
 * shared bind. The shared bind renders title and extract as HTML, writes the date in long Mexican
 * Spanish form, and shows or hides the image. ImageView.reset hides the image and clears its
 * drawable.
 */
package rm.mx.proceso.ui.news

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.rest.model.StoredRss
import rm.mx.proceso.utils.setRemoteImage

/**
 * Vista de item de noticia
 */

private fun bind(item: Rss.Item, title: TextView, extract: TextView?, date: TextView?, image: ImageView) {
    bind(item.title, item.extract, item.pubDate, item.image, title, extract, date, image)
}

private fun bind(item: StoredRss, title: TextView, extract: TextView?, date: TextView?, image: ImageView) {
    bind(item.title, item.extract, item.date, item.image, title, extract, date, image)
}

/**
 * A null title, extract or date leaves that view's current text as it was. The extract and date
 * views may themselves be null, and are then skipped.
 */
internal fun bind(title: String?, extract: String?, date: Date?, image: String?, titleView: TextView, extractView: TextView?, dateView: TextView?, imageView: ImageView) {
    if (title != null) {
        titleView.text = Html.fromHtml(title)
    }
    if (extract != null) extractView?.text = Html.fromHtml(extract)
    if (date != null) dateView?.text = DateFormat.getDateInstance(DateFormat.LONG, Locale("es", "MX")).format(date)
    // Visibility is set on both paths, so a bound view never keeps the visibility left by an
    // earlier item.
    if (image != null) {
        imageView.setRemoteImage(image)
        imageView.visibility = View.VISIBLE
    } else {
        imageView.visibility = View.GONE
    }
}

internal fun ImageView.reset() {
    visibility = View.GONE
    setImageDrawable(null)
}
