/*
 * Contract for views that reset and bind feed or stored news items.
 */
package rm.mx.proceso.ui.news

import rm.mx.proceso.rest.model.Rss
import rm.mx.proceso.rest.model.StoredRss

interface INewsItem {

    fun reset()

    fun bind(item : Rss.Item)

    fun bind(item: StoredRss)
}
