/*
 * Creates the Retrofit client for RssService that parses XML responses into Rss objects using the
 * rss serializer.
 */
package rm.mx.proceso.rest.service

import retrofit.RestAdapter
import retrofit.client.OkClient
import retrofit.converter.SimpleXMLConverter
import rm.mx.proceso.rest.model.buildRssSerializer

object RssClient {

    /**
     * Gives Java callers a static getter, so they can call RssClient.getService() without going
     * through INSTANCE.
     */
    @JvmStatic
    val service: RssService = setup()

    private fun setup(): RssService =
        RestAdapter.Builder().setEndpoint(END_POINT)
            .setConverter(SimpleXMLConverter(buildRssSerializer(), false))
            .setClient(OkClient(buildHttpClient("http-rss"))).build().create(RssService::class.java)

}
