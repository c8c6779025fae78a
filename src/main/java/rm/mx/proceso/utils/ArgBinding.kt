/*
 * Property delegate that looks up its key in the fragment's arguments on every read. It casts the
 * value to T without a check.
 */
package rm.mx.proceso.utils

import android.support.v4.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgBinding<out T : Any>(val id: String) : ReadOnlyProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        thisRef.arguments!!.get(id) as T
}
