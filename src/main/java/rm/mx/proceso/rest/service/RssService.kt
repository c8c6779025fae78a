/*
 * Declares the HTTP calls made against END_POINT. Each method returns nothing and hands its parsed
 * body or error to the given Callback, so every call is asynchronous. The body type decides which
 * client has to make the call. Rss results need RssClient, Catalogue needs CatalogueClient, and
 * String needs TextClient, whose converter returns only the first line of the response.
 */
package rm.mx.proceso.rest.service

import retrofit.Callback
import retrofit.http.Field
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import rm.mx.proceso.rest.model.Catalogue
import rm.mx.proceso.rest.model.Rss

interface RssService {
    @GET("/rss_ios2/categoria/portada")
    fun getCover(callback: Callback<Rss>)

    /**
     * The page value fills the last path segment, so page 2 requests
     * /rss_ios2/categoria/analisis/2; the category calls up to getSpecial follow the same pattern.
     */
    @GET("/rss_ios2/categoria/analisis/{page}")
    fun getAnalysis(@Path("page") page: Int, callback: Callback<Rss>)

    @GET("/rss_ios2/categoria/cultura-y-espectaculos/{page}")
    fun getCulture(@Path("page") page: Int, callback: Callback<Rss>)

    @GET("/rss_ios2/categoria/deportes/{page}")
    fun getSports(@Path("page") page: Int, callback: Callback<Rss>)

    @GET("/rss_ios2/categoria/internacional/{page}")
    fun getInternational(@Path("page") page: Int, callback: Callback<Rss>)

    @GET("/rss_ios2/categoria/nacional/{page}")
    fun getNational(@Path("page") page: Int, callback: Callback<Rss>)

    @GET("/rss_ios2/categoria/narcotrafico/{page}")
    fun getNarc(@Path("page") page: Int, callback: Callback<Rss>)

    @GET("/rss_ios2/categoria/reporte-especiales/{page}")
    fun getSpecial(@Path("page") page: Int, callback: Callback<Rss>)

    /**
     * Both the query text and the page number become path segments, and Retrofit URL-encodes them
     * by default.
     */
    @GET("/busqueda/general/{query}/{page}")
    fun search(@Path("query") query: String, @Path("page") page: Int, callback: Callback<Rss>)

    /**
     * This is the only call typed Catalogue, so its parsing works only through CatalogueClient.
     */
    @GET("/win8/portadas/{page}")
    fun getCovers(@Path("page") page: Int, callback: Callback<Catalogue>)

    // Weekly Issue

    @GET("/win8/impreso/{issue}/{user}/")
    fun getWeekly(@Path("issue") issue: Long, @Path("user") user: String, callback: Callback<Rss>)

    /**
     * Sends user and pass as form fields, which do not pass through the converter; the String
     * reply needs TextClient.
     */
    @FormUrlEncoded
    @POST("/win8/login")
    fun login(@Field("user") user: String, @Field("pass") pass: String, callback: Callback<String>)

    @GET("/portada")
    fun getCoverImage(callback: Callback<String>)

}
