/*
 * Runs one of four profile actions chosen by mode, treating target as the type that mode needs and
 * passing extra along as its numeric argument. Each call casts target when invoked, so a target
 * that does not match its mode throws ClassCastException at that point rather than at
 * construction.
 */
package app.ui.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.ProfileLoadCoroutine
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.features.profile.screens.YourProfileLoadCoroutine
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Zero-argument action whose behaviour is selected by [mode]. */
class DeferredAction(
   private val target: Any,
   private val extra: Long,
   private val mode: Int
) : () -> Unit {

   /**
    * Takes the first two arguments in swapped order and builds the same action as the primary
    * constructor.
    */
   constructor(extra: Long, target: Any, mode: Int) : this(target, extra, mode)

   override fun invoke() {
      when (mode) {
         0 -> {
            ProfileFragment.createForUser(
               extra,
               (target as ProfilePreviewDialog).scrollTarget
            ).show()
            // The cast above smart-casts target, so the preview dialog closes only after the
            // profile fragment is shown.
            target.dismiss()
         }

         1 -> {
            AppUtil.runAfterDelay(extra, target as MNAction)
         }

         // Mode 2 launches in the scope it was given. Every other mode uses the fragment's
         // lifecycleScope, so that load is cancelled when the fragment is destroyed.
         2 -> {
            (target as CoroutineScope).launch(
               block = ProfileLoadCoroutine(extra)
            )
         }

         else -> {
            (target as YourProfileFragment).lifecycleScope.launch(
               block = YourProfileLoadCoroutine(target, extra)
            )
         }
      }
   }
}
