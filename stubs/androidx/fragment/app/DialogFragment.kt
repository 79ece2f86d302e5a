// Stand-in for androidx.fragment.app.DialogFragment (an AAR on Google's repository): a fragment
// shown in its own dialog window.
package androidx.fragment.app

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle

open class DialogFragment : Fragment() {
    var dialog: Dialog? = null
        private set

    open fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext())

    /**
     * Shows the dialog at once; androidx's DialogFragment builds it as the fragment's lifecycle
     * runs and shows it in onStart.
     */
    fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().add(this, tag).commit()
        val dialog = onCreateDialog(null)
        this.dialog = dialog
        view?.let { v -> (v.parent as? android.view.ViewGroup)?.removeView(v); dialog.setContentView(v) }
        dialog.setOnDismissListener { if (isAdded) parentFragmentManager.beginTransaction().remove(this).commit() }
        dialog.show()
    }

    open fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
}
