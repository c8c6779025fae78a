/*
 * Builds a Simple XML Persister whose matcher routes every Date value through
 * CatalogueDateTransform, so catalogue dates use year-month-day text.
 */
package rm.mx.proceso.rest.model

import java.util.Date
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher

internal fun buildCatalogueSerializer(): Serializer =
        RegistryMatcher().apply {
            bind(Date::class.java, CatalogueDateTransform)
        }.let { Persister(it) }
