/*
 * Converts a Retrofit response body into a String that holds only its first line; converting
 * objects into request bodies is refused.
 */
package rm.mx.proceso.rest.service

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type
import retrofit.converter.ConversionException
import retrofit.converter.Converter
import retrofit.mime.TypedInput
import retrofit.mime.TypedOutput

class TextConverter : Converter {
    override fun fromBody(body: TypedInput?, type: Type?): Any? {
        var reader: BufferedReader? = null
        var text: String? = null
        try {
            if (body != null) {
                reader = BufferedReader(InputStreamReader(body.`in`()))
                // Only the first line is kept, and readLine gives null on an empty body, so
                // callers can receive null.
                text = reader.readLine()
            }
        } catch (ex: Exception) {
            // Read failures are wrapped so that Retrofit reports them as conversion errors through
            // the callback.
            throw ConversionException(ex)
        } finally {
            // Closing the reader also closes the body stream, including when reading failed.
            reader?.close()
        }
        return text
    }

    override fun toBody(`object`: Any?): TypedOutput? {
        // Any call that needs an object request body fails here.
        throw UnsupportedOperationException()
    }
}
