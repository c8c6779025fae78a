/*
 * Collects a user name and password, checks that neither is empty, and sends them asynchronously
 * to the login call of TextClient.service, with this activity as the Retrofit callback. While a
 * request is running, mBusy keeps the form disabled, and both success and failure clear it. A
 * non-null reply other than "0" is stored as the token in a Bundle and passed with the credentials
 * to addAccountExplicitly, and then the activity finishes. A reply of "0" shows a credentials
 * error toast instead.
 */
package rm.mx.proceso.ui.account

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import butterknife.bindView
import kotlin.properties.Delegates
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import rm.mx.proceso.R
import rm.mx.proceso.account.AccountAuthenticator
import rm.mx.proceso.account.addAccountExplicitly
import rm.mx.proceso.rest.service.TextClient
import rm.mx.proceso.ui.BackActivity
import rm.mx.proceso.utils.hasError
import rm.mx.proceso.utils.string
import rm.mx.proceso.utils.logWTF
import rm.mx.proceso.utils.put
import rm.mx.proceso.utils.showShortToast
import rm.mx.proceso.utils.trackScreen
import rm.mx.proceso.utils.validateEmpty

class LoginActivity : BackActivity(R.layout.activity_login), Callback<String> {

    override val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mUser: EditText by bindView(R.id.user)
    private val mPass: EditText by bindView(R.id.pass)
    private val mLogin: Button by bindView(R.id.login)
    // Inputs are disabled while a login request is running
    private var mBusy: Boolean by Delegates.observable(false) { property, oldValue, newValue ->
        runOnUiThread {
            mUser.isEnabled = !newValue
            mPass.isEnabled = !newValue
            mLogin.isEnabled = !newValue
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keyboard send action on the password field goes through the same login path as the
        // button, and returning true consumes that action.
        mPass.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onLogin()
                true
            } else {
                false
            }
        }
        mLogin.setOnClickListener { onLogin() }
    }

    override fun onResume() {
        super.onResume()
        trackScreen(R.string.login)
    }

    private fun validate(): Boolean {
        mUser.validateEmpty(R.string.login_user_error)
        mPass.validateEmpty(R.string.login_user_error)
        // Both validators run before this check, so each empty field shows its own error instead
        // of stopping at the first.
        return !mUser.hasError && !mPass.hasError
    }

    private fun onLogin() {
        if (validate()) {
            mBusy = true
            // The call returns at once, and the result arrives later in success or failure.
            TextClient.service.login(mUser.string, mPass.string, this)
        }
    }

    override fun success(t: String?, response: Response?) {
        if (t == null) {
            logWTF("Login response was null")
        } else {
            when (t) {
                "0" -> this@LoginActivity.showShortToast(R.string.login_credentials_error)
                else -> {
                    val b = Bundle()
                    b.put(AccountAuthenticator.DATA_TOKEN, t)
                    addAccountExplicitly(mUser.string, mPass.string, b)
                    finish()
                }
            }
        }
        // This is cleared on every branch, including null and "0", so the form becomes usable
        // again.
        mBusy = false
    }

    override fun failure(error: RetrofitError?) {
        error?.printStackTrace()
        showShortToast(R.string.login_error)
        mBusy = false
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // When the base class does not handle the item, onBackSelected is tried next.
        return super.onOptionsItemSelected(item) || onBackSelected(item)
    }
}
