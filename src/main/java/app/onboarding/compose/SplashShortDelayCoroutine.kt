package app.onboarding.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/*
This is the splash screen delay we use (0.8s)
*/
suspend fun SplashShortDelayCoroutine(showSplashGate : MutableState<Boolean>) {
    delay(800L)
    // This is set only after the full 800 ms. If the coroutine is cancelled first, the flag stays
    // unset.
    showSplashGate.value = true
}
