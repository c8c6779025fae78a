/*
 * Sugar ORM record for one saved feed item; every field is nullable with a null default, so an
 * empty instance can be built.
 */
package rm.mx.proceso.rest.model

import com.orm.SugarRecord
import java.util.Date

class StoredRss(
        val title: String? = null,
        val date: Date? = null,
        val author: String? = null,
        val content: String? = null,
        val image: String? = null,
        val url: String? = null,
        val extract: String? = null
) : SugarRecord<StoredRss>()
