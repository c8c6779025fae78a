/*
 * Builds OkHttp clients, each with a 10 MiB disk cache in the named subfolder of the app cache.
 * ProcesoApp.onCreate must have run first, or the !! throws.
 */
package rm.mx.proceso.rest.service

import com.squareup.okhttp.Cache
import com.squareup.okhttp.OkHttpClient
import java.io.File
import rm.mx.proceso.ProcesoApp

var END_POINT = "https://app.newsroom.example"

private var CACHE_SIZE = 10L * 1024L * 1024L

fun buildHttpClient(dir: String): OkHttpClient {
    val client = OkHttpClient()
    val cache = Cache(
        File(
            ProcesoApp.getInstance()!!.cacheDir,
            dir
        ), CACHE_SIZE
    )
    client.setCache(cache)
    return client
}
