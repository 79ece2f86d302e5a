package com.syrino.android.ui.fragments

import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.FragmentNavigator

/** A screen of the app, shown in MainActivity over the one before it. */
open class MBFragment : Fragment() {
    fun show() = FragmentNavigator.showFragment(this)

    /** The argument stored under [key], or [default] when there is none or it is of another type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getArgumentSafe(key: String, default: T): T =
        (arguments?.getSerializable(key) as? T) ?: default

    /** The name the log gives this screen. */
    val fragmentTag: String get() = tag ?: javaClass.simpleName

    /** The tag of the screen this one was opened from, when it was told. */
    fun getParentTag(): String? = arguments?.getString("parent_tag")

    /** The screen is shown again with [intent]'s data (a new intent of the activity); screens that read it refresh. */
    open fun onUpdateFragmentView(intent: android.content.Intent?) {}
}
