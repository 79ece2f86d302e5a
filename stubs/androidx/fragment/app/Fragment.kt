// Stand-in for androidx.fragment.app.Fragment (an AAR on Google's repository): a piece of a
// screen with its own view and lifecycle, added to a FragmentActivity by its FragmentManager.
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class Fragment : LifecycleOwner {
    private val registry = LifecycleRegistry(this)
    private var viewRegistry: LifecycleRegistry? = null

    override val lifecycle: Lifecycle get() = registry

    var arguments: Bundle? = null
    var tag: String? = null
        internal set
    var view: View? = null
        private set
    internal var manager: FragmentManager? = null
    internal var containerId: Int = 0

    val activity: FragmentActivity? get() = manager?.activity
    val context: Context? get() = activity
    val isAdded: Boolean get() = manager != null
    val isResumed: Boolean get() = registry.currentState == Lifecycle.State.RESUMED

    val parentFragmentManager: FragmentManager get() = checkNotNull(manager) { "Fragment $this not associated with a fragment manager." }
    private val childManager = lazy { FragmentManager(requireActivity(), this) }
    val childFragmentManager: FragmentManager get() = childManager.value

    /** The lifecycle of the fragment's view: created with it, destroyed with it. */
    val viewLifecycleOwner: LifecycleOwner
        get() {
            val owner = viewRegistry ?: error("Can't access the Fragment View's LifecycleOwner when getView() is null")
            // Makes a new owner object on each call, sharing one lifecycle; androidx returns the
            // same owner for as long as a view lasts, so owners from two calls here are not equal.
            return object : LifecycleOwner { override val lifecycle: Lifecycle get() = owner }
        }

    fun requireArguments(): Bundle = arguments ?: error("Fragment $this does not have any arguments.")
    fun requireActivity(): FragmentActivity = activity ?: error("Fragment $this not attached to an activity.")
    fun requireContext(): Context = requireActivity()
    fun requireView(): View = view ?: error("Fragment $this did not return a View from onCreateView()")
    fun getString(@StringRes resId: Int): String = requireContext().getString(resId)
    fun getString(@StringRes resId: Int, vararg args: Any?): String = requireContext().getString(resId, *args)

    open fun onAttach(context: Context) {}
    open fun onCreate(savedInstanceState: Bundle?) {}
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    open fun onDestroyView() {}
    open fun onDestroy() {}

    /** Moves the fragment to the state, running each callback on the way up or down. */
    internal fun moveTo(target: Lifecycle.State, container: ViewGroup?) {
        val current = registry.currentState
        if (target > current) {
            if (current <= Lifecycle.State.INITIALIZED) {
                onAttach(requireContext())
                // Every callback here gets null for its saved state, so nothing is restored;
                // androidx passes the saved Bundle back when a fragment is made again.
                onCreate(null)
                registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            }
            // A fragment back from the back stack makes its view again.
            if (view == null) {
                val created = onCreateView(LayoutInflater.from(requireContext()), container, null)
                if (created != null) {
                    view = created
                    viewRegistry = LifecycleRegistry(this).also { it.handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
                    container?.addView(created)
                    onViewCreated(created, null)
                }
            }
            if (target >= Lifecycle.State.STARTED && registry.currentState < Lifecycle.State.STARTED) {
                onStart()
                registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                viewRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }
            if (target == Lifecycle.State.RESUMED) {
                onResume()
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                viewRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                manager?.dispatchResumed(this)
            }
            // Child fragments follow their parent, as in androidx.
            if (childManager.isInitialized()) childManager.value.moveAll(registry.currentState)
        } else if (target < current) {
            if (childManager.isInitialized()) childManager.value.moveAll(target)
            if (current == Lifecycle.State.RESUMED) {
                viewRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                onPause()
            }
            if (target < Lifecycle.State.STARTED && registry.currentState >= Lifecycle.State.STARTED) {
                viewRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                onStop()
            }
            if (target == Lifecycle.State.DESTROYED && registry.currentState >= Lifecycle.State.CREATED) {
                view?.let { v ->
                    viewRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    onDestroyView()
                    (v.parent as? ViewGroup)?.removeView(v)
                }
                view = null
                viewRegistry = null
                registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                onDestroy()
            }
        }
    }

    /** Stops the fragment and destroys its view, keeping it created: a replaced fragment on the back stack. */
    internal fun moveToBackStack() {
        moveTo(Lifecycle.State.CREATED, null)
        // The children's views go with this one's; they make them again when it comes back.
        if (childManager.isInitialized()) childManager.value.fragments.forEach { it.moveToBackStack() }
        view?.let { v ->
            viewRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            onDestroyView()
            (v.parent as? ViewGroup)?.removeView(v)
        }
        view = null
        viewRegistry = null
    }

    /** The fragment this one is a child of; null when the activity holds it. */
    val parentFragment: Fragment? get() = manager?.parentFragment
}
