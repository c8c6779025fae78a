/*
 * Nullable form of the argument delegate. If the fragment has no arguments or the key is absent, a
 * read gives null instead of throwing.
 */
package rm.mx.proceso.utils

import android.support.v4.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class OptionalArgBinding<out T : Any>(val id: String) : ReadOnlyProperty<Fragment, T?> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? =
        thisRef.arguments?.get(id) as? T
}
