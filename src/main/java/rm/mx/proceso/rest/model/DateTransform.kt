/*
 * Converts dates to and from text made of weekday, day, month name, year, time and zone; Locale.US
 * keeps day and month names in English whatever the device locale.
 */
package rm.mx.proceso.rest.model

import org.simpleframework.xml.transform.Transform
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTransform : Transform<Date> {

    private const val FORMAT = "E, dd MMM yyyy HH:mm:ss Z"
    private val dateFormat =
            SimpleDateFormat(FORMAT, Locale.US)

    override fun write(value: Date?): String? =
            dateFormat.format(value)

    override fun read(value: String?): Date? =
            dateFormat.parse(value)
}
