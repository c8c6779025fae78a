/*
 * Plugs the app into the platform's AccountManager for accounts of ACCOUNT_TYPE. Adding an account
 * returns no account. It returns an Intent to LoginActivity that carries the caller's response, so
 * the login screen finishes the request. A token request is answered at once from the DATA_TOKEN
 * user data kept on the account. Each other operation throws UnsupportedOperationException.
 */
package rm.mx.proceso.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import rm.mx.proceso.ui.account.LoginActivity
import rm.mx.proceso.utils.accountManager

/**
 * Adds accounts through the login screen and hands out the token stored on each account.
 */
class AccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    companion object {
        const val ACCOUNT_TYPE = "rm.mx.proceso.account"
        /**
         * Key of the account user data that holds the token. Whatever stores the account must
         * write the token under this key for getAuthToken to find it.
         */
        const val DATA_TOKEN = "rm.mx.proceso.account.DATA_TOKEN"
    }

    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
                            requiredFeatures: Array<out String>?, options: Bundle?): Bundle =
            Bundle().apply {
                // The response goes into the Intent so the login screen can answer the caller that
                // is still waiting.
                putParcelable(AccountManager.KEY_INTENT, Intent(context, LoginActivity::class.java)
                        .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response))
            }

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?,
                              options: Bundle?): Bundle =
            Bundle().apply {
                putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
                // Each authTokenType gets the same stored token. getUserData gives null for an
                // account without one, and that null is what is returned.
                putString(AccountManager.KEY_AUTHTOKEN, context.accountManager.getUserData(account, DATA_TOKEN))
            }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle =
            throw UnsupportedOperationException()

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle =
            throw UnsupportedOperationException()

    override fun getAuthTokenLabel(authTokenType: String?): String = throw UnsupportedOperationException()

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?,
                                   options: Bundle?): Bundle = throw UnsupportedOperationException()

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
            throw UnsupportedOperationException()
}
