/*
 * Service that gives the system the binder of a new AccountAuthenticator on each bind.
 */
package rm.mx.proceso.account

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticatorService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return AccountAuthenticator(this).iBinder
    }
}
