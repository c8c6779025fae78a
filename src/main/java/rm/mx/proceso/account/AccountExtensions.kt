/*
 * Extension helpers over the platform AccountManager: an Activity starts the interactive
 * add-account flow, a Context creates an account silently or lists accounts by type, and
 * isAccountAdded inspects the future that addAccount returns.
 */
package rm.mx.proceso.account

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler

/**
 * Attempts to add an account of the specified accountType.
 */
fun Activity.addAccount(
        accountType: String,
        authTokenType: String? = null,
        requiredFeatures: Array<String>? = null,
        addAccountOptions: Bundle? = null,
        callback: ((AccountManagerFuture<Bundle>) -> Unit)? = null,
        handler: Handler? = null
): AccountManagerFuture<Bundle>? {
    val am = AccountManager.get(this)

    return am.addAccount(
            accountType, authTokenType, requiredFeatures, addAccountOptions, this,
            callback?.let {
                // Wraps the Kotlin lambda as a platform callback; when no lambda is given, null is
                // passed instead.
                AccountManagerCallback<Bundle> { future -> it(future) }
            },
            handler
    )
}

/**
 * Creates an account directly, without prompting the user.
 */
fun Context.addAccountExplicitly(user: String, pass: String, data: Bundle) {
    // The type is always the authenticator's ACCOUNT_TYPE and is never chosen by the caller.
    val a = Account(user, AccountAuthenticator.ACCOUNT_TYPE)
    AccountManager.get(this).addAccountExplicitly(a, pass, data)
}

/**
 * Gets all of the accounts of particular accountType.
 */
fun Context.getAccountsByType(type: String): Array<out Account>? {
    return AccountManager.get(this).getAccountsByType(type)
}

/**
 * returns true if account added was added.
 */
val AccountManagerFuture<Bundle>.isAccountAdded: Boolean
    get() {
        // Reading result blocks until the future is done; && binds before ||, so either the
        // boolean flag or both the name and the type must be present.
        return (result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
                || (result.containsKey(AccountManager.KEY_ACCOUNT_NAME))
                && result.containsKey(AccountManager.KEY_ACCOUNT_TYPE))
    }
