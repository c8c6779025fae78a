/*
 * Extension helpers read a TextView's text as a String, compare or clear it, and skip setting null
 * or empty text.
 */
package rm.mx.proceso.utils

import android.text.TextUtils
import android.widget.TextView

val TextView.hasError: Boolean
    get() = !TextUtils.isEmpty(error)

val TextView.string: String
    get() = text.toString()

fun TextView.clear() = setText(null)

/**
 * The lambda returns true when the input is invalid; a false result leaves any existing error as
 * it is rather than clearing it.
 */
fun TextView.validate(validation: (TextView) -> Boolean, error: CharSequence) {
    if (validation(this)) {
        this.error = error
    }
}

fun TextView.validateEmpty(error: CharSequence) =
    validate({ TextUtils.isEmpty(text) }, error)

fun TextView.validateEmpty(errorId: Int) {
    val error = context.resources.getText(errorId)
    validateEmpty(error)
}

fun TextView.equalsText(other: TextView): Boolean =
        text.toString() == other.text.toString()

fun TextView.setSafeText(str: String?){
    if (!str.isNullOrEmpty())
        text = str
}
