/*
 * Builds an ad request that marks the emulator and two listed devices as test devices, then loads
 * it into this AdView.
 */
package rm.mx.proceso.utils

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

fun AdView.requestAd() {
    val adRequest = AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("565377D7FF17443DA982C98200EF396A")
        .addTestDevice("8675988398EDF31591DD71E575389453")
        .build()
    loadAd(adRequest)
}
