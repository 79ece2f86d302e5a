// Stand-in for androidx.fragment.app.FragmentManager and FragmentTransaction (an AAR on Google's
// repository): adds, replaces and removes fragments in their containers at once, and keeps the
// back stack of committed transactions that asked for it; a fragment replaced by one of those
// stays created without its view until the back stack brings it back.
package androidx.fragment.app

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

class FragmentManager internal constructor(internal val activity: FragmentActivity, private val parent: Fragment?) {
    private val added = mutableListOf<Fragment>()
    private val backStack = ArrayDeque<List<() -> Unit>>()

    val fragments: List<Fragment> get() = added.toList()

    val backStackEntryCount: Int get() = backStack.size

    fun findFragmentById(id: Int): Fragment? = added.lastOrNull { it.containerId == id }

    fun findFragmentByTag(tag: String?): Fragment? = added.lastOrNull { it.tag == tag }

    fun beginTransaction(): FragmentTransaction = FragmentTransaction(this)

    /** Undoes the last transaction added to the back stack, as [popBackStackImmediate] does. */
    fun popBackStack() {
        popBackStackImmediate()
    }

    /** Undoes the last transaction added to the back stack; false when there is none. */
    fun popBackStackImmediate(): Boolean {
        // As in androidx, a pop asked for while a transaction runs (from a fragment's callback)
        // waits until that transaction is done.
        if (executing) {
            pendingPops++
            return backStack.isNotEmpty()
        }
        val undo = backStack.removeLastOrNull() ?: return false
        undo.asReversed().forEach { it() }
        return true
    }

    /**
     * Pops the whole back stack as one step (androidx's call with a null name and [POP_BACK_STACK_INCLUSIVE]): the
     * screens in between make no view, and those left show when the main thread is next idle, as androidx runs
     * pending transactions.
     */
    fun popBackStack(name: String?, flags: Int) {
        poppingAll = true
        try { while (popBackStackImmediate()) Unit } finally { poppingAll = false }
        android.os.Handler(android.os.Looper.getMainLooper()).post { moveAll(hostState()) }
    }

    /** Transactions run when committed here, so none is left pending; false, as androidx gives when it ran none. */
    fun executePendingTransactions(): Boolean = false

    /** Pops as [popBackStack] with a name and flags does, the screens left showing at once; false when none was popped. */
    fun popBackStackImmediate(name: String?, flags: Int): Boolean {
        check(!executing) { "FragmentManager is already executing transactions" }
        val popped = backStack.isNotEmpty()
        poppingAll = true
        try { while (popBackStackImmediate()) Unit } finally { poppingAll = false }
        moveAll(hostState())
        return popped
    }

    private var poppingAll = false

    companion object {
        const val POP_BACK_STACK_INCLUSIVE = 1
    }

    private fun hostState(): Lifecycle.State = parent?.lifecycle?.currentState ?: activity.lifecycle.currentState

    private fun container(id: Int): ViewGroup? =
        if (id == 0) null else (parent?.view?.findViewById(id) ?: activity.findViewById(id))

    internal fun add(fragment: Fragment, containerId: Int, tag: String?) {
        fragment.manager = this
        fragment.containerId = containerId
        fragment.tag = tag
        added.add(fragment)
        fragment.moveTo(if (poppingAll) Lifecycle.State.CREATED else hostState().coerceAtLeast(Lifecycle.State.CREATED), container(containerId))
    }

    internal fun remove(fragment: Fragment, toBackStack: Boolean = false) {
        if (!added.remove(fragment)) return
        if (toBackStack) fragment.moveToBackStack() else fragment.moveTo(Lifecycle.State.DESTROYED, null)
        fragment.manager = null
    }

    internal fun moveAll(state: Lifecycle.State) {
        added.toList().forEach { it.moveTo(state, container(it.containerId)) }
        added.forEach { if (it.isAdded) it.childFragmentManagerOrNull()?.moveAll(state) }
    }

    private var executing = false
    private var pendingPops = 0

    internal fun execute(transaction: () -> Unit) {
        executing = true
        try {
            transaction()
        } finally {
            executing = false
        }
        while (pendingPops > 0) {
            pendingPops--
            popBackStackImmediate()
        }
    }

    internal fun pushBackStack(undo: List<() -> Unit>) = backStack.addLast(undo)

    /** Told when a fragment of this manager (or, when recursive, of its children's) is resumed. */
    abstract class FragmentLifecycleCallbacks {
        open fun onFragmentResumed(fm: FragmentManager, f: Fragment) {}
    }

    private val lifecycleCallbacks = mutableListOf<Pair<FragmentLifecycleCallbacks, Boolean>>()

    fun registerFragmentLifecycleCallbacks(callbacks: FragmentLifecycleCallbacks, recursive: Boolean) {
        lifecycleCallbacks.add(callbacks to recursive)
    }

    fun unregisterFragmentLifecycleCallbacks(callbacks: FragmentLifecycleCallbacks) {
        lifecycleCallbacks.removeAll { it.first === callbacks }
    }

    internal fun dispatchResumed(fragment: Fragment, fromChild: Boolean = false) {
        lifecycleCallbacks.toList().filter { !fromChild || it.second }.forEach { it.first.onFragmentResumed(this, fragment) }
        parent?.manager?.dispatchResumed(fragment, true)
    }

    /** The fragment whose children this manager holds; null for the activity's own. */
    internal val parentFragment: Fragment? get() = parent
}

private fun Fragment.childFragmentManagerOrNull(): FragmentManager? = runCatching { childFragmentManager }.getOrNull()

class FragmentTransaction internal constructor(private val manager: FragmentManager) {
    private val ops = mutableListOf<() -> (() -> Unit)>()
    private var addToBackStack = false

    fun add(containerViewId: Int, fragment: Fragment, tag: String? = null) = apply {
        ops.add { manager.add(fragment, containerViewId, tag); { manager.remove(fragment) } }
    }

    fun add(fragment: Fragment, tag: String?) = add(0, fragment, tag)

    fun replace(containerViewId: Int, fragment: Fragment, tag: String? = null) = apply {
        ops.add {
            val old = manager.fragments.filter { it.containerId == containerViewId }
            old.forEach { manager.remove(it, addToBackStack) }
            manager.add(fragment, containerViewId, tag);
            {
                manager.remove(fragment)
                old.forEach { manager.add(it, containerViewId, it.tag) }
            }
        }
    }

    fun remove(fragment: Fragment) = apply {
        ops.add {
            val containerId = fragment.containerId
            val tag = fragment.tag
            manager.remove(fragment);
            { manager.add(fragment, containerId, tag) }
        }
    }

    fun addToBackStack(name: String?) = apply { addToBackStack = true }

    fun commit(): Int {
        manager.execute {
            val undo = ops.map { it() }
            if (addToBackStack) manager.pushBackStack(undo)
        }
        return 0
    }

    fun commitNow() {
        commit()
    }

    fun commitAllowingStateLoss(): Int = commit()
}
