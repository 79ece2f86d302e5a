/*
 * Runs one of many numbered behaviours, picked by the integer given at construction, so one class
 * can serve as many different callbacks. Each acceptThrows call casts the incoming value to the
 * type its case expects, then may show an error dialog, close the shared loading dialog, log,
 * update LocationTracker's last location, or register the FCM token and topics. Cases 0 through 28
 * are matched explicitly; every other number shares the error-dialog branch.
 */
package consumers

import callbacks.CommitErrorHandler
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.extensions.redact
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Consumer that runs one of several callbacks, chosen by [caseId].
 */
class CallbackDispatcher(
    @JvmField val caseId: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(obj: Any?) {
        // Each branch casts obj to its expected type, so a wrong type throws ClassCastException
        // and null fails every non-nullable cast; callers must pass the type the case id implies.
        when (caseId) {
            0 -> obj as Int
            1 -> obj as Boolean
            2 -> DialogUtil.showError(obj as CommandError)
            3 -> with(obj as CommandError) { DialogUtil.showError(this) }
            4 -> with(obj as OwnableSpace) {
                eventFeature.also {
                    it.markNewEvents()
                    it.checkForLiveEvents()
                }
            }
            5 -> obj as CommandError
            6 -> obj as CommandError
            7 -> obj as CommandError
            8 -> {
                val error = obj as CommandError
                LoadingDialog.close()
                // The loading dialog closes before the error dialog opens, and that dialog gets a
                // CommitErrorHandler built with 11.
                DialogUtil.showError(error, CommitErrorHandler(11))
            }
            9 -> obj as Boolean
            10 -> Timber.e(obj as CommandError)
            11 -> with(obj as CommandError) {
                DialogUtil.showError(this)
                LoadingDialog.close()
            }
            // Only a true value with a non-null googleApiClient overwrites
            // LocationTracker.lastLocation; otherwise the previous location stays. Case 13 behaves
            // the same.
            12 -> if (obj as Boolean) {
                val googleApiClient = MBApplication.mainActivity.googleApiClient
                if (googleApiClient != null) {
                    LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                }
            }
            13 -> if (obj as Boolean) {
                val googleApiClient = MBApplication.mainActivity.googleApiClient
                if (googleApiClient != null) {
                    LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                }
            }
            14 -> obj as CommandError
            // The only nullable cast here, so null passes without error.
            15 -> obj as CommandError?
            16 -> with(obj as String) {
                Timber.d("FCM Registration Token: ${redact()}")
                // The CallbackDispatcher(18) passed here only checks that what it receives is a
                // CommandError.
                RegistrationIntentService.updateFCMInstallation(this, CommitErrorHandler(29), CallbackDispatcher(18))
                // Subscribes to every topic in RegistrationIntentService.topics on each token; an
                // empty list subscribes to none.
                for (topic in RegistrationIntentService.topics) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic)
                }
            }
            17 -> with(obj as Exception) {
                Timber.d("Failed to complete token refresh: $message")
            }
            18 -> obj as CommandError
            19 -> with(obj as CommandError) {
                LoadingDialog.close()
                DialogUtil.showError(this)
            }
            20 -> DialogUtil.showError(obj as CommandError)
            21 -> obj as Int
            22 -> obj as CommandError
            23 -> with(obj as CommandError) {
                // This case alone reports through ToastUtil rather than DialogUtil.
                LoadingDialog.close()
                ToastUtil.showError(this)
            }
            24 -> DialogUtil.showError(obj as CommandError)
            25 -> obj as CommandError
            // Cases 26 and 28 log at debug level, while case 10 logs at error level.
            26 -> Timber.d(obj as CommandError)
            27 -> with(obj as CommandError) { DialogUtil.showError(this) }
            28 -> Timber.d(obj as CommandError)
            else -> with(obj as CommandError) { DialogUtil.showError(this) }
        }
    }
}
