/*
 * Acts as a single result callback whose behaviour is fixed by the integer resultType given at
 * construction. Each call casts the incoming value to the type expected for that number. Some
 * cases then run a side effect: an error dialog, a log line, adding a live space to the current
 * network, starting an external onboarding strategy, or opening the camera screen. Numbers with no
 * case of their own fall to the else branch, which expects a CommandError.
 */
package app.consumers

import app.ui.action.ActionFunction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import java.io.Serializable
import timber.log.Timber

/**
 * resultType is the only state and never changes, so every value passed in is handled from that
 * number alone, with nothing carried between calls.
 */
internal class ResultConsumer(val resultType: Int) : MNConsumer<Any?>, Serializable  {
   /**
    * Each branch begins with a cast, so a null value or one of another type throws before any side
    * effect runs; for example, a Boolean passed to an instance of type 3 fails the CommandError
    * cast and no dialog is shown.
    */
   override fun acceptThrows(thing: Any?) {
      when(resultType) {
         0 -> {
            thing as Double
         }
         1 -> {
            thing as Boolean
         }
         2 -> {
            thing as MediaAttachmentModel
         }
         3 -> {
            val networkError = thing as CommandError
            DialogUtil.showBoostContextualError(networkError, true)
         }
         4 -> {
            val networkError = thing as CommandError
            Timber.d("Default Error Handler Invoked. Error: %s", networkError.message)
         }
         5 -> {
            thing as DeepLinkResult
         }
         6 -> {
            thing as CommandError
         }
         7 -> {
            thing as CommandError
         }
         8 -> {
            val space = thing as LiveSpace
            // The space is first added to the current network's online list, and only then is the
            // change announced on the space itself.
            Network.current().onlineLiveSpaces.dynamicAdd(space)
            space.notifyPropertyChanged(2)
         }
         9 -> {
            val networkError = thing as CommandError
            Timber.e(networkError)
         }
         10 -> {
            thing as UserData
            // On a UserData result the loading dialog is closed first, and the completion strategy
            // starts after it.
            LoadingDialog.close()
            Timber.d("... direct join successful!")
            ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
         }
         11 -> {
            thing as CommandError
         }
         12 -> {
            thing as ChimeMeetingData
         }
         13 -> {
            thing as ChimeMeetingData
         }
         14 -> {
            thing as CommandError
         }
         15 -> {
            thing as ExternalSignedInAsModel
            ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
         }
         16 -> {
            val someThrowable = thing as Throwable
            Timber.e(someThrowable)
            // The throwable is logged at once on the calling thread, while the ActionFunction
            // built from it and the number 5 is created and invoked on the UI thread.
            AppUtil.runOnUiThread { ActionFunction(someThrowable, 5)() }
         }
         17 -> {
            val success = thing as Boolean
            // The camera screen is shown only for true; false ends the call with no effect. Types
            // 17 and 18 run identical steps.
            if(success) {
               val cameraFragment = CameraFragment.createForExistingUser(true)
               cameraFragment.show()
            }
         }
         18 -> {
            val success = thing as Boolean
            if(success) {
               val cameraFragment = CameraFragment.createForExistingUser(true)
               cameraFragment.show()
            }
         }
         19 -> {
            thing as CommandError
         }
         20 -> {
            thing as CheckBoxModel
            DialogUtil.showInfo(R.string.ready_to_go_agree_display_name_toast)
         }
         21 -> {
            thing as CommandError
         }
         22 -> {
            thing as ChimeMeetingData
         }
         23 -> {
            thing as ChimeMeetingData
         }
         24 -> {
            thing as CommandError
         }
         25 -> {
            thing as ChimeMeetingData
         }
         26 -> {
            thing as CommandError
         }
         27 -> {
            thing as Boolean
         }
         28 -> {
            thing as ChimeMeetingData
         }
         else -> {
            // Any resultType outside 0 to 28, negatives included, lands here and only casts the
            // value to CommandError.
            thing as CommandError
         }
      }
   }
}
