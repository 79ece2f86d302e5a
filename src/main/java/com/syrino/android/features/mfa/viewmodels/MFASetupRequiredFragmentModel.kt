package com.syrino.android.features.mfa.viewmodels

import androidx.lifecycle.ViewModel
import com.syrino.android.app.managers.AppSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The screen telling that the network requires two-factor sign-in, which the member may leave by signing out. */
class MFASetupRequiredFragmentModel : ViewModel() {
    /** Signs the member out in [scope] (the session ends on the server too), then runs [callback]. */
    fun onSignOutClicked(scope: CoroutineScope, callback: () -> Unit) {
        scope.launch {
            AppSession.terminateSession(AppSession.currentUser.id)
            callback()
        }
    }
}
