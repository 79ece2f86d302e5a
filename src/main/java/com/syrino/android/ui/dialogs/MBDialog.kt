package com.syrino.android.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.syrino.android.contexts.MBApplication

/**
 * The app's dialogs, shown over MainActivity. A dialog can start an activity for a result and
 * receive that result through its handler.
 */
open class MBDialog(context: Context = MBApplication.getMainActivity()) : Dialog(context) {
    private var activityResultHandler: ((Int, Int, Intent?) -> Unit)? = null

    fun setActivityResultHandler(handler: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        activityResultHandler = handler
    }

    fun startActivityForResult(intent: Intent, requestCode: Int) {
        MBApplication.getMainActivity().startActivityForResult(intent, requestCode, this)
    }

    /** Called by MainActivity with the result of an activity this dialog started. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        activityResultHandler?.invoke(requestCode, resultCode, data)
    }

    /** The dialog's arguments, kept as a fragment keeps its own. */
    var arguments: android.os.Bundle? = null

    /** The argument stored under [key], or [default] when there is none or it is of another type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getArgumentSafe(key: String, default: T): T =
        (arguments?.getSerializable(key) as? T) ?: default

    /** Goes back in the app's screens to the one tagged [tag], leaving this dialog. */
    fun popToFragment(tag: String?) {
        dismiss()
        val manager = MBApplication.getMainActivity().supportFragmentManager
        while (com.syrino.android.app.navigation.FragmentNavigator.currentFragment?.tag != tag && manager.popBackStackImmediate()) Unit
    }
}
