// Stand-in for androidx.lifecycle.ViewTreeLifecycleOwner (lifecycle-runtime's Android part, an AAR
// only): the LifecycleOwner set on a view or on the nearest of its parents.
package androidx.lifecycle

import android.view.View
import java.util.WeakHashMap

object ViewTreeLifecycleOwner {
    private val owners = WeakHashMap<View, LifecycleOwner>()

    @JvmStatic
    fun set(view: View, owner: LifecycleOwner?) {
        if (owner == null) owners.remove(view) else owners[view] = owner
    }

    @JvmStatic
    fun get(view: View): LifecycleOwner? {
        var current: Any? = view
        while (current is View) {
            owners[current]?.let { return it }
            current = current.parent
        }
        return null
    }
}
