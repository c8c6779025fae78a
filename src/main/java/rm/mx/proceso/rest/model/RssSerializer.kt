/*
 * Builds a Simple XML Persister whose matcher routes every Date value through DateTransform and
 * its weekday-and-zone format.
 */
package rm.mx.proceso.rest.model

import java.util.Date
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher

internal fun buildRssSerializer(): Serializer =
        RegistryMatcher().apply {
            bind(Date::class.java, DateTransform)
        }.let { Persister(it) }
