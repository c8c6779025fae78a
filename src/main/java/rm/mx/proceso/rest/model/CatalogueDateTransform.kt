/*
 * Converts dates to and from plain year-month-day text for the catalogue serializer, always
 * formatting with Locale.US.
 */
package rm.mx.proceso.rest.model

import org.simpleframework.xml.transform.Transform
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CatalogueDateTransform : Transform<Date> {

    private const val FORMAT = "yyyy-MM-dd"
    private val DATE_FORMAT = SimpleDateFormat(FORMAT, Locale.US)

    override fun write(value: Date?): String? = DATE_FORMAT.format(value)
    override fun read(value: String?): Date? = DATE_FORMAT.parse(value)
}
