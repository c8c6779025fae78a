/*
 * Stand-in for the Kotlin view-binding delegates of the butterknife/kotterknife library, for this
 * project's build and tests: `val v: T by bindView(id)` finds the view by id on first read (in an
 * Activity, a support Fragment's view or a View) and fails with IllegalStateException when it is
 * missing; `bindOptionalView(id)` yields null instead. A found view is kept until the Fragment's
 * view is replaced.
 */
package butterknife

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
        Binding(id, false, { it }, { findViewById<View>(id) })

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> =
        Binding(id, false, { it }, { findViewById<View>(id) })

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
        Binding(id, false, { it.view }, { view?.findViewById<View>(id) })

fun <V : View> Fragment.bindOptionalView(id: Int): ReadOnlyProperty<Fragment, V?> =
        Binding(id, true, { it.view }, { view?.findViewById<View>(id) })

private class Binding<in T, out V>(private val id: Int, private val optional: Boolean,
                                   private val root: (T) -> Any?,
                                   private val find: T.() -> View?) : ReadOnlyProperty<T, V> {
    private var source: Any? = null
    private var found: View? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val current = root(thisRef)
        if (found == null || current !== source) {
            source = current
            found = thisRef.find()
        }
        if (found == null && !optional) {
            throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }
        @Suppress("UNCHECKED_CAST")
        return found as V
    }
}
