/*
 * Builds an uncommitted transaction that puts a fragment into a container, adding it when the
 * container is empty and replacing what is there otherwise.
 */
package rm.mx.proceso.ui.search

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

fun FragmentManager.safeReplace(id: Int, frag: Fragment): FragmentTransaction {
	return if (this.findFragmentById(id) == null) {
		beginTransaction().add(id, frag)
	} else {
		beginTransaction().replace(id, frag)
	}
}
