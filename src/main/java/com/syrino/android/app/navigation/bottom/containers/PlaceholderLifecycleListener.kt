package com.syrino.android.app.navigation.bottom.containers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.ui.screens.PlaceholderFragment
import kotlin.jvm.internal.Ref

/**
 * Watches a container's children while [placeholder] stands in for a screen: when the placeholder
 * is resumed again after the screen it led to was left, the member goes back to the previous screen.
 */
class PlaceholderLifecycleListener(
    val shouldReturnBackToPreviousScreen: Ref.BooleanRef,
    val placeholder: PlaceholderFragment,
    val container: MainContainerFragment,
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f !== placeholder) return
        if (shouldReturnBackToPreviousScreen.element) {
            fm.unregisterFragmentLifecycleCallbacks(this)
            container.childFragmentManager.popBackStack()
        } else {
            shouldReturnBackToPreviousScreen.element = true
        }
    }
}
