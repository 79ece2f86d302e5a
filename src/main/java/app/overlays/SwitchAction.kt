/*
 * Runs one of four behaviours chosen by kind, each treating the untyped target as a different
 * object and using bundleId in its own way. Kind 0 shows a ComponentOverlay in a bare AlertDialog,
 * ties the dialog to the main activity's lifecycle and posts a follow-up runnable. Kind 1 leaves a
 * GreenRoom, and kind 2 stores the id as a search model's spaceId. Any other kind logs the id and
 * runs the target as an MNAction, which the two-argument constructor always selects by fixing kind
 * 3.
 */
package app.overlays

import actions.SpaceIdErrorConsumer
import app.menu.MenuActionRunner
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.flexspaces.api.GreenRoom
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.overlays.DialogObserver

import java.io.Serializable

import timber.log.Timber

public class SwitchAction : MNAction, Serializable {
  public final val bundleId: Long
  public final val kind: Int
  /**
   * Its runtime type must match kind: a ComponentOverlay for 0, a GreenRoom for 1, a
   * SearchFragmentModel for 2 and an MNAction otherwise, or the cast fails when run.
   */
  public final val target: Any?

  constructor(target: Any?, bundleId: Long, kind: Int) : super() {
    this.kind = kind
    this.bundleId = bundleId
    this.target = target
  }

  constructor(bundleId: Long, target: MNAction?) : this(target, bundleId, 3) {}

  @Throws(Throwable::class)
  override fun runThrows() {
    // The kind selects what the target is and which body runs
    when (this.kind) {
      0 -> {
        val mainActivity = MBApplication.getMainActivity()
        val overlay = this.target as ComponentOverlay
        // The dialog's content is an empty View, and the overlay supplies the window's gravity.
        val dialog = AlertDialog.Builder(mainActivity)
          .setView(View(mainActivity))
          .setOnKeyListener(OverlayKeyListener())
          .create()
        val window = dialog.window
        if (window != null) {
            // Not touchable, not focusable, no dimming behind, wrap-content size
            window.addFlags(16)
            window.addFlags(8)
            window.clearFlags(2)
            window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mainActivity, 2131099685)))
            window.setLayout(-2, -2)
            window.attributes.gravity = overlay.gravity
        }
        dialog.setOnDismissListener(OverlayDismissListener())
        dialog.show()
        MBApplication.getMainActivity().lifecycle.addObserver(DialogObserver(dialog, overlay))
        overlay.setClippingEnabled(false)
        // Handler() with no Looper binds to the calling thread's looper, so this must run on a
        // thread that has one. The runnable then runs after the current message, once show() has
        // returned.
        Handler().post(OverlayDialogRunnable(dialog, overlay, this.bundleId, 0))
        return
      }

      // Success goes to a MenuActionRunner of kind 29 and errors go to a SpaceIdErrorConsumer
      // carrying this bundleId.
      1 -> {
        (this.target as OwnableSpace as GreenRoom)
          .leave(
            MBApplication.getMainActivity(),
            MenuActionRunner(29),
            SpaceIdErrorConsumer(this.bundleId, 0)
          )
        return
      }

      // Here bundleId is stored as a space id.
      2 -> {
        (this.target as SearchFragmentModel).spaceId = this.bundleId
        return
      }

      else -> {
        // The message is logged before the target runs, so it appears even if the action then
        // throws.
        Timber.d(
          "Successfully cancelled Internal Membership Status for bundleId: " +
          this.bundleId, *arrayOfNulls(0)
        )
        (this.target as MNAction).run()
        return
      }
    }
  }
}
