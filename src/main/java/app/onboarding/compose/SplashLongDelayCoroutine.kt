package app.onboarding.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/*
This is the splash screen delay we use (3s)
*/
    suspend fun SplashLongDelayCoroutine(showSplashGate : MutableState<Boolean>) {
        delay(3000L)
        // This is set only after the full 3000 ms. If the coroutine is cancelled first, the flag
        // stays unset.
        showSplashGate.value = true
    }
