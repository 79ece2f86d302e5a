package com.syrino.android.testing

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.contexts.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Reads and taps what the app shows, views and Compose content alike: the host's and the tests' eyes and fingers. */
object Screen {
    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The dialog on top, if one is showing. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The root of what is on top: the showing dialog, else the activity. */
    fun top(activity: MainActivity): View = dialog()?.window?.decorView ?: activity.window.decorView

    /** Each visible text on top, in order; Compose text included. */
    fun texts(activity: MainActivity): List<String> = mutableListOf<String>().also { out ->
        idle()
        walk(top(activity), 0) { view, _, text ->
            if (view is ComposeView) view.semanticsNodes().forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.let { out.add(it.joinToString(" ")) }
            } else if (text != null) out.add(text)
        }
    }

    /** One line per visible view with an id or text: class, #id, "text", [tap] when it reacts. */
    fun describe(root: View): List<String> = mutableListOf<String>().also { out ->
        walk(root, 0) { view, depth, text ->
            val id = idName(view)
            if (view is ComposeView) {
                view.semanticsNodes().forEach { node ->
                    val nodeText = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
                    val click = node.config.getOrNull(SemanticsActions.OnClick) != null
                    if (nodeText != null) out.add("  ".repeat(depth + 1) + "Compose \"$nodeText\"" + if (click) " [tap]" else "")
                    if (node.config.getOrNull(SemanticsActions.SetText) != null)
                        out.add("  ".repeat(depth + 1) + "Compose field \"${node.config.getOrNull(SemanticsProperties.EditableText) ?: ""}\"")
                }
            } else if (id != null || text != null || view is EditText) {
                out.add("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") +
                    (text?.let { " \"$it\"" } ?: (view as? EditText)?.hint?.let { " hint \"$it\"" } ?: "") +
                    if (view.isClickable) " [tap]" else "")
            }
        }
    }

    /** Taps the view or Compose node showing the text (or "id:name"), on top first. */
    fun tap(activity: MainActivity, target: String): Boolean {
        idle()
        val done = tapIn(top(activity), target) || tapIn(activity.window.decorView, target)
        idle()
        return done
    }

    private fun tapIn(root: View, target: String): Boolean {
        var done = false
        // A view showing the text with nothing listening (a screen's title) is tapped only when no other shows it.
        var idle: View? = null
        walk(root, 0) { view, _, text ->
            if (done) return@walk
            if (view is ComposeView) {
                val node = view.semanticsNodes().firstOrNull { n ->
                    n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == target } == true &&
                        n.config.getOrNull(SemanticsActions.OnClick) != null
                }
                node?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()?.also { done = true; view.invalidate() }
            } else if (if (target.startsWith("id:")) idName(view) == target.removePrefix("id:") else text == target) {
                // A tap on a text lands on the nearest view that takes clicks, as a finger's would.
                val finger = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
                if (finger.hasOnClickListeners() || finger is android.widget.CompoundButton) {
                    finger.performClick()
                    done = true
                } else if (idle == null) idle = finger
            }
        }
        if (!done) idle?.performClick()?.also { done = true }
        return done
    }

    /**
     * Types [text] into a field on top: the one whose id is [field], else whose hint is [field], else the
     * [field]-th field (from 1) when it is a number; Compose fields count in turn, found by their hint or label.
     */
    fun type(activity: MainActivity, field: String, text: String): Boolean {
        idle()
        val fields = mutableListOf<Pair<View, androidx.compose.ui.semantics.SemanticsNode?>>()
        // A Compose field's hint is its own text or the label shown just before it.
        val labels = mutableMapOf<androidx.compose.ui.semantics.SemanticsNode, String?>()
        walk(top(activity), 0) { view, _, _ ->
            if (view is EditText) fields.add(view to null)
            else if (view is ComposeView) {
                var label: String? = null
                view.semanticsNodes().forEach { node ->
                    val shown = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
                    if (node.config.getOrNull(SemanticsActions.SetText) != null) {
                        fields.add(view to node)
                        labels[node] = shown ?: label
                    }
                    label = shown ?: label
                }
            }
        }
        val found = fields.firstOrNull { (view, node) -> node == null && idName(view) == field }
            ?: fields.firstOrNull { (view, node) -> if (node == null) (view as EditText).hint?.toString() == field else labels[node] == field }
            ?: field.toIntOrNull()?.let { fields.getOrNull(it - 1) } ?: return false
        val (view, node) = found
        if (node == null) {
            view.requestFocus()
            (view as EditText).setText(text)
        } else {
            node.config.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(text))
            view.invalidate()
        }
        idle()
        return true
    }

    /** Long-presses the view or Compose node showing the text (or "id:name"), on top first. */
    fun longTap(activity: MainActivity, target: String): Boolean {
        idle()
        var done = false
        for (root in listOf(top(activity), activity.window.decorView)) walk(root, 0) { view, _, text ->
            if (done) return@walk
            if (view is ComposeView) {
                view.semanticsNodes().firstOrNull { n ->
                    n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == target } == true &&
                        n.config.getOrNull(SemanticsActions.OnLongClick) != null
                }?.config?.getOrNull(SemanticsActions.OnLongClick)?.action?.invoke()?.also { done = true; view.invalidate() }
            } else if (if (target.startsWith("id:")) idName(view) == target.removePrefix("id:") else text == target) {
                done = generateSequence(view) { it.parent as? View }.firstOrNull { it.isLongClickable }?.performLongClick() != null
            }
        }
        idle()
        return done
    }

    /** Opens the welcome post and taps the More of the comment saying [text]. */
    fun commentMenu(text: String): MainActivity {
        val activity = start()
        com.syrino.android.app.managers.AppSession.synchronize()
        tap(activity, "Welcome to the Book Club")
        fun find(v: View): View? = if (v is TextView && v.text == text) v.parent as View
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(activity.window.decorView)!!.findViewById<View>(com.syrino.android.R.id.comment_more)!!.performClick()
        idle()
        return activity
    }

    /** The back key: closes the dialog on top, else goes back in the app. */
    @Suppress("DEPRECATION")
    fun back(activity: MainActivity) {
        idle()
        dialog()?.cancel() ?: activity.onBackPressed()
        idle()
    }

    /** The text views of the app's toasts showing now. */
    fun toasts(activity: MainActivity): List<TextView> = mutableListOf<TextView>().also { out ->
        walk(activity.window.decorView, 0) { view, _, text -> if (idName(view) == "toastText" && text != null) out.add(view as TextView) }
    }

    private fun walk(view: View, depth: Int, visit: (View, Int, String?) -> Unit) {
        if (view.visibility != View.VISIBLE) return
        if (view is ComposeView) {
            visit(view, depth, null)
            return
        }
        visit(view, depth, (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() })
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1, visit)
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
}
