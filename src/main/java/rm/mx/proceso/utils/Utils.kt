/*
 * Extension helpers log with the receiver's class simple name as tag, store typed values in a
 * Bundle, and show HTML text, short toasts and remote images.
 */
package rm.mx.proceso.utils

import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.nostra13.universalimageloader.core.ImageLoader
import java.io.Serializable

fun Any.logD(str: String) = Log.d(this.javaClass.simpleName, str)

fun Any.logI(str: String) = Log.i(this.javaClass.simpleName, str)

fun Any.logWTF(str: String) = Log.wtf(this.javaClass.simpleName, str)

fun Bundle.put(key: String, value: Any) {
    // Boolean, Int and String are also Serializable, so their branches come first to get the typed
    // put calls; any other type throws IllegalArgumentException.
    when (value) {
        is Boolean ->
            putBoolean(key, value)
        is Int ->
            putInt(key, value)
        is String ->
            putString(key, value)
        is Serializable ->
            putSerializable(key, value)
        else ->
            throw IllegalArgumentException("Value cant be stored on bundle.")
    }
}

/**
 * A null value is skipped rather than stored, so that key stays absent; a non-null value of an
 * unsupported type still throws from put.
 */
fun Bundle.safePut(key: String, value: Any?) {
    value?.let { put(key, it) }
}

fun TextView.setHtmlText(src: String) {
    @Suppress("DEPRECATION")
    val html = Html.fromHtml(src)
    text = html
}

fun Context.showShortToast(text: CharSequence) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.showShortToast(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

val Context.accountManager: AccountManager
    get() = AccountManager.get(this)

fun ImageView.setRemoteImage(uri: String) = ImageLoader.getInstance().displayImage(uri, this)
