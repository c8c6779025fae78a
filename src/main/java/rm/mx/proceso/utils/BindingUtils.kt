/*
 * Factories that let an Activity or Fragment declare a property with by. The property is bound to
 * an intent extra or a fragment argument under the given key.
 */
package rm.mx.proceso.utils

import android.app.Activity
import android.support.v4.app.Fragment
import kotlin.properties.ReadOnlyProperty

fun <T : Any> Activity.bindExtra(id: String): ReadOnlyProperty<Activity, T> {
    return ExtraBinding(id)
}

/**
 * The optional variants give null when the bundle is missing or lacks the key.
 */
fun <T : Any> Activity.bindOptionalExtra(id: String): ReadOnlyProperty<Activity, T?> {
    return OptionalExtraBinding(id)
}

fun <T : Any> Fragment.bindArg(id: String): ReadOnlyProperty<Fragment, T> {
    return ArgBinding(id)
}

fun <T : Any> Fragment.bindOptionalArg(id: String): ReadOnlyProperty<Fragment, T?> {
    return OptionalArgBinding(id)
}
