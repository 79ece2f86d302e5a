package app.deferred

import com.syrino.android.app.callbacks.MNAction

/** Work handed on to be run later, when its turn comes. */
fun interface DeferredTask : MNAction
