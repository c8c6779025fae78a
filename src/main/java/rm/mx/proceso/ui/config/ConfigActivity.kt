/*
 * Settings screen that adds or removes accounts of the authenticator's type and shows either the
 * login or the logout button. Login starts addAccount on a background thread and disables itself
 * once an account is added. Logout removes every account of that type. onResume re-runs
 * refreshAccount so the buttons match the accounts on return.
 */
package rm.mx.proceso.ui.config

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Switch
import butterknife.bindView
import rm.mx.proceso.R
import rm.mx.proceso.account.AccountAuthenticator
import rm.mx.proceso.account.addAccount
import rm.mx.proceso.account.getAccountsByType
import rm.mx.proceso.account.isAccountAdded
import rm.mx.proceso.ui.BackActivity
import rm.mx.proceso.utils.accountManager
import rm.mx.proceso.utils.trackScreen

class ConfigActivity : BackActivity(R.layout.activity_config) {
    override val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mLogin: Button by bindView(R.id.login)
    private val mLogout: Button by bindView(R.id.logout)
    private val mNotifications: Switch by bindView(R.id.notifications)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLogin.setOnClickListener {
            Thread {
                addAccount(accountType  = AccountAuthenticator.ACCOUNT_TYPE,
                        callback = {mLogin.isEnabled = try {
                            !it.isAccountAdded
                        } catch (e: Exception) {
                            e.printStackTrace()
                            true
                        }})
            }.start()
        }
        mLogout.setOnClickListener {
            for (account in accountManager.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE)) {
                accountManager.removeAccountExplicitly(account)
            }
            // Refresh right away so the login button shows again once the accounts are gone.
            refreshAccount()
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(R.string.config)
        refreshAccount()
    }

    private fun refreshAccount() {
        // A null list counts as no account, since null?.isEmpty() != false is true.
        val noAccount = getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE)?.isEmpty() != false
        mLogin.visibility = if (noAccount) View.VISIBLE else View.GONE
        mLogout.visibility = if (!noAccount) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Back navigation is tried only when the parent did not handle the item.
        return super.onOptionsItemSelected(item) || onBackSelected(item)
    }
}
