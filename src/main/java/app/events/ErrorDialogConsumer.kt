/*
 * Reacts to a finished command in one of a few fixed ways, chosen by the integer code fixed at
 * construction: it shows an error dialog, shows an error toast, logs a warning, opens a
 * locked-content screen, or does nothing. Many branches close the loading dialog before reporting.
 * The optional dismiss callback reaches DialogUtil.showError only, so toast, log, navigation and
 * empty branches never run it. The class is Serializable, so a serializable onDismiss keeps it
 * storable as a whole.
 */
package app.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Shared result and error handlers; [type] selects the behaviour.
 */
class ErrorDialogConsumer @JvmOverloads constructor(
    @JvmField val type: Int,
    /** Runs when the error dialog is dismissed; callers such as the event pass fetch hand one in. */
    @JvmField val onDismiss: MNAction? = null
) : MNConsumer<Any>, Serializable {
    /**
     * Every type that reads obj casts it to CommandError, except 11, which expects a SolmeBex;
     * any other argument throws ClassCastException. Types with an empty branch ignore obj
     * entirely.
     */
    override fun acceptThrows(obj: Any) {
        // The branches fall into five shapes: dialog only (0, 6, 9, 26); close loading then dialog
        // (12, 15, 16, 18, 20, 23 to 25, 28 and else); close loading then toast (13, 14); log only
        // (19, 22); and navigation (11).
        when (type) {
            0 -> {
                // Unlike the dialog branches from 12 onward, this one leaves the loading dialog as
                // it is.
                DialogUtil.showError(obj as CommandError, onDismiss)
            }
            // The empty types return at once and never call onDismiss, even when one was supplied.
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
            5 -> {
            }
            6 -> {
                DialogUtil.showError(obj as CommandError, onDismiss)
            }
            7 -> {
            }
            8 -> {
            }
            9 -> {
                DialogUtil.showError(obj as CommandError, onDismiss)
            }
            10 -> {
            }
            11 -> {
                val space = obj as SolmeBex
                // The loading dialog is closed before the fragment is shown, so no spinner is left
                // open over the new screen.
                LoadingDialog.close()
                FragmentNavigator.showFragment(LockedContentFragment.newInstance(space))
            }
            12 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
            13 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                // Only DialogUtil.showError receives onDismiss, so here the callback is never run.
                ToastUtil.showError(e)
            }
            14 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                ToastUtil.showError(e)
            }
            15 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
            16 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
            17 -> {
            }
            18 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
            19 -> {
                val e = obj as CommandError
                // This branch only logs. No UI appears and the loading dialog is not closed, so
                // the user sees nothing when an unfollow fails.
                Timber.w("Could not unfollow user: ${e.message}")
            }
            20 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
            21 -> {
            }
            22 -> {
                val e = obj as CommandError
                Timber.w("Could not follow user: ${e.message}")
            }
            23 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
            24 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
            25 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
            26 -> {
                DialogUtil.showError(obj as CommandError, onDismiss)
            }
            27 -> {
            }
            28 -> {
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
            else -> {
                // Any type outside 0 to 28, negatives included, lands here and acts like 12. For
                // example, type 40 casts obj to CommandError, closes the loading dialog, and shows
                // the dialog with onDismiss.
                val e = obj as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, onDismiss)
            }
        }
    }
}
