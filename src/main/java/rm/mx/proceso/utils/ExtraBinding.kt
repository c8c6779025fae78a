/*
 * Delegate that reads the activity's intent extra under its key on each access. The read throws if
 * the intent carries no extras.
 */
package rm.mx.proceso.utils

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ExtraBinding<out T : Any>(val id: String) : ReadOnlyProperty<Activity, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        thisRef.intent.extras!!.get(id) as T
}
