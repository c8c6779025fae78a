/*
 * Shows an ad inside the root frame and finishes when none can be shown. onCreate waits briefly on
 * a background thread, then runs the display step on the UI thread. The activity serves as the
 * singleton's context only between onResume and onPause.
 */
package rm.mx.proceso.ui.ads

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout
import butterknife.bindView
import rm.mx.proceso.R

class AdsActivity : AppCompatActivity() {

    val mRoot: FrameLayout by bindView(R.id.root)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ads)
        Thread {
            Thread.sleep(50)
            displayAd()
        }.start()
    }

    override fun onResume() {
        super.onResume()
        YuMeAppInstance.context = this
    }

    override fun onBackPressed() {
        super.onBackPressed()
        YuMeAppInstance.onBack()
    }

    override fun onPause() {
        super.onPause()
        YuMeAppInstance.stopAd()
        YuMeAppInstance.context = null
    }

    private fun displayAd() {
        runOnUiThread {
            // Finishes when the SDK reports no ad ready or when showing the ad throws.
            if (!YuMeAppInstance.sdkAvailable ||
                    !YuMeAppInstance.displayAd(mRoot)) {
                finish()
            }
        }
    }
}
