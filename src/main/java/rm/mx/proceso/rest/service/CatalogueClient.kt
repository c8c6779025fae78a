/*
 * Builds one Retrofit client for RssService at END_POINT that parses XML responses with the
 * catalogue serializer, so Catalogue results such as getCovers come back typed.
 */
package rm.mx.proceso.rest.service

import retrofit.RestAdapter
import retrofit.client.OkClient
import retrofit.converter.SimpleXMLConverter
import rm.mx.proceso.rest.model.buildCatalogueSerializer

object CatalogueClient {

    val service: RssService = setup()

    private fun setup(): RssService =
        RestAdapter.Builder()
            .setEndpoint(END_POINT)
            .setConverter(SimpleXMLConverter(buildCatalogueSerializer(), false))
            .setClient(OkClient(buildHttpClient("http-catalogue"))).build().create(RssService::class.java)

}
