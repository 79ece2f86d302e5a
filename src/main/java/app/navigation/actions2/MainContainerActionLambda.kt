package app.navigation.actions2

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup

class MainContainerActionLambda(private val container: MainContainerFragment, private val activity: MainActivity) {
    suspend operator fun invoke(shouldShow: Boolean) {
        // Nothing is opened when shouldShow is false.
        if (!shouldShow) return

        // Opens the strict privacy popup in the container, with a ContainerCallback built from mode 0.
        container.openFragment(StrictPrivacyPopup(), true, ContainerCallback(0))
    }
}
