/*
 * Builds a Retrofit client for RssService whose converter turns each response into plain text, for
 * the calls typed Callback<String>.
 */
package rm.mx.proceso.rest.service

import com.squareup.okhttp.OkHttpClient
import retrofit.RestAdapter
import retrofit.client.OkClient

object TextClient {

    @JvmStatic
    val service: RssService = setup()

    private fun setup(): RssService =
        RestAdapter.Builder()
            .setEndpoint(END_POINT)
            .setConverter(TextConverter())
            .setClient(OkClient(OkHttpClient())).build().create(RssService::class.java)

}
