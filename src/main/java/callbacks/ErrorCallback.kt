package callbacks

import com.syrino.android.app.callbacks.MNAction

/** What runs after a request failed. */
fun interface ErrorCallback : MNAction
