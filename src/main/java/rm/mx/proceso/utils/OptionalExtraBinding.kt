/*
 * Reads an intent extra by key on each access. It gives null rather than throwing when the intent
 * has no extras or lacks the key.
 */
package rm.mx.proceso.utils

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class OptionalExtraBinding<out T : Any>(val id: String) : ReadOnlyProperty<Activity, T?> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T? =
        thisRef.intent.extras?.get(id) as? T
}
