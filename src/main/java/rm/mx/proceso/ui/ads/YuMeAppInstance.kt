/*
 * Keeps one SDK instance in a process-wide singleton that also answers the SDK's callbacks for
 * contexts and ad view size. initYuMe sets it up for prefetched preroll ads. The activity then
 * sets context, checks sdkAvailable, shows the ad in its frame and stops it on pause. Each SDK
 * call catches exceptions, prints them, and falls back to false or to doing nothing, so callers
 * see a failure only as a Boolean.
 */
package rm.mx.proceso.ui.ads

import android.content.Context
import android.app.Activity
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout
import com.yume.android.sdk.YuMeAdBlockType
import com.yume.android.sdk.YuMeAdEvent
import com.yume.android.sdk.YuMeAdParams
import com.yume.android.sdk.YuMeAdStatus
import com.yume.android.sdk.YuMeAdViewInfo
import com.yume.android.sdk.YuMeAppInterface
import com.yume.android.sdk.YuMeException
import com.yume.android.sdk.YuMeSDKInterfaceImpl
import com.yume.android.sdk.YuMeSdkUsageMode
import com.yume.android.sdk.YuMeStorageMode

object YuMeAppInstance : YuMeAppInterface {

    private const val DOMAIN_ID = "YOUR_YUME_DOMAIN_ID"
    private const val SERVER_URL = "http://shadow01.yumenetworks.com/"
    private const val FREE_PASS_THRESHOLD = 3

    /**
     * Set only while an ad activity is resumed. The callbacks below read it and return null or
     * defaults when it is null.
     */
    var context : Context? = null

    override fun YuMeApp_GetApplicationContext(): Context? {
        return context?.applicationContext
    }

    override fun YuMeApp_GetActivityContext(): Context? {
        return context
    }

    override fun YuMeApp_GetUpdatedQSParams(): String? {
        return null
    }

    override fun YuMeApp_GetAdViewInfo(): YuMeAdViewInfo? {
        // Without a context the SDK gets no view info. Otherwise the ad fills the whole display,
        // starting at the top-left corner.
        val ctx = context ?: return null
        val yumeAdViewInfo = YuMeAdViewInfo()
        val windowManager = ctx.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        d.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels

        yumeAdViewInfo.width = width
        yumeAdViewInfo.height = height
        yumeAdViewInfo.left = 0
        yumeAdViewInfo.top = 0
        // A context that is not an Activity reports a bar height of zero.
        yumeAdViewInfo.statusBarAndTitleBarHeight = (ctx as? Activity)?.getBarsHeight() ?: 0
        return yumeAdViewInfo
    }

    override fun YuMeApp_EventListener(adBlockType: YuMeAdBlockType?, adEvent: YuMeAdEvent?, adStatus: YuMeAdStatus?) {
        // On completion the back key is forwarded to the SDK, and the hosting activity, if there
        // is one, is finished.
        if(adEvent == YuMeAdEvent.AD_COMPLETED) {
            onBack()
            (context as? Activity)?.finish()
        }
    }

    private var counter = 0

    /**
     * Each read advances the counter, so successive reads give false, true, true, false and so on,
     * because only multiples of 3 leave a zero remainder.
     */
    val freePass : Boolean
        get() = (counter++) % FREE_PASS_THRESHOLD != 0

    val sdkAvailable : Boolean
        get() {
            return try {
                // Any exception here counts as no ad being available.
                yumeSdk.YuMeSDK_IsAdAvailable()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    private val yumeSdk: YuMeSDKInterfaceImpl = YuMeSDKInterfaceImpl()


    fun initYuMe(): Boolean {
        val yumeAdParams = YuMeAdParams()
        yumeAdParams.adServerUrl = SERVER_URL
        yumeAdParams.domainId = DOMAIN_ID
        yumeAdParams.storageSize = 10.0f
        yumeAdParams.adTimeout = 8
        yumeAdParams.videoTimeout = 8
        yumeAdParams.eAdBlockType = YuMeAdBlockType.PREROLL
        yumeAdParams.eSdkUsageMode = YuMeSdkUsageMode.PREFETCH_MODE
        yumeAdParams.eStorageMode = YuMeStorageMode.INTERNAL_STORAGE
        // Only YuMeException is caught here; any other exception reaches the caller.
        return try {
            yumeSdk.YuMeSDK_Init(yumeAdParams, this)
        } catch (e: YuMeException) {
            e.printStackTrace()
            false
        }

    }

    fun onBack() {
        try {
            yumeSdk.YuMeSDK_BackKeyPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopAd() {
        try {
            yumeSdk.YuMeSDK_StopAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun displayAd(frame: FrameLayout): Boolean {
        return try {
            yumeSdk.YuMeSDK_ShowAd(frame)
            // True means only that ShowAd did not throw.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun stopYuMe() {
        try {
            yumeSdk.YuMeSDK_DeInit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
