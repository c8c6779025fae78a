package rm.mx.proceso

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.orm.SugarApp
import rm.mx.proceso.ui.ads.YuMeAppInstance

/**
 * The application: Sugar ORM's database, the image loader, the pre-roll ads and the analytics
 * tracker that every screen reports to.
 */
class ProcesoApp : SugarApp() {

    companion object {
        private const val TRACKING_ID = "UA-00000000-1"
        private var instance: ProcesoApp? = null

        fun getInstance(): ProcesoApp? = instance
    }

    val tracker: Tracker by lazy { GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID) }

    override fun onCreate() {
        super.onCreate()
        instance = this
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
        YuMeAppInstance.initYuMe()
    }
}
