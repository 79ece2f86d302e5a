package com.syrino.android.testing

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.inputmethod.EditorInfo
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Reads and taps what the app shows, views and Compose content alike: the host's and the tests' eyes and fingers. */
object Screen {
    /** The activities running, the one on top last. */
    private val shown = mutableListOf<ActivityController<out Activity>>()

    /** Starts the app anew: the activities started before are closed, so their screens take no more commands. */
    fun start(): MainActivity {
        shown.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        shown.clear()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { shown.add(it) }.get()
    }

    /** The activity on top: one that finished is closed first, and the one below it comes back. */
    fun current(): Activity {
        while (shown.size > 1 && shown.last().get().isFinishing) {
            shown.removeAt(shown.size - 1).pause().stop().destroy()
            shown.last().restart().resume()
        }
        return shown.last().get()
    }

    /** Starts [intent]'s activity over the one on top, as Android would, when the app's manifest holds it; else null. */
    fun open(intent: Intent): Activity? {
        val name = runCatching { RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent.component!!, 0).name }.getOrNull() ?: return null
        val below = current().let { shown.last().pause() }
        @Suppress("UNCHECKED_CAST")
        shown.add(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup())
        below.stop()
        idle()
        return shown.last().get()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The dialog on top, if one is showing. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The root of what is on top: the showing dialog, else the activity. */
    fun top(activity: Activity): View = dialog()?.window?.decorView ?: activity.window.decorView

    /** Each visible text on top, in order; Compose text included. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { out ->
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
    fun tap(activity: Activity, target: String): Boolean {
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
    fun type(activity: Activity, field: String, text: String): Boolean {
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
    fun longTap(activity: Activity, target: String): Boolean {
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

    /** Presses the keyboard's action key ("done", "search", "go", "send", "next", ...) in the focused field on top. */
    fun key(activity: Activity, action: String): Boolean {
        idle()
        val code = runCatching { EditorInfo::class.java.getField("IME_ACTION_" + action.uppercase()).getInt(null) }.getOrNull() ?: return false
        var field: TextView? = null
        walk(top(activity), 0) { view, _, _ -> if (view is EditText && view.isFocused) field = view }
        (field ?: return false).onEditorAction(code)
        idle()
        return true
    }

    /** Answers the permission request waiting on top as the system's dialog would: [grant] grants all it asked for. */
    fun permissions(grant: Boolean): Boolean {
        idle()
        val activity = shown.asReversed().map { it.get() }.firstOrNull { ReflectionHelpers.getField(it, "mHasCurrentPermissionsRequest") } ?: return false
        val asked = shadowOf(activity).lastRequestedPermission
        if (grant) shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(asked.requestedPermissions.size) { result })
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer)
        idle()
        return true
    }

    /** Clicks the link (a clickable span) showing [target] inside a text on top. */
    fun link(activity: Activity, target: String): Boolean {
        idle()
        var done = false
        walk(top(activity), 0) { view, _, _ ->
            val text = (view as? TextView)?.text as? Spanned ?: return@walk
            text.getSpans(0, text.length, ClickableSpan::class.java).firstOrNull { !done && text.substring(text.getSpanStart(it), text.getSpanEnd(it)).trim() == target }
                ?.let { it.onClick(view); done = true }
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
    fun back(activity: Activity) {
        idle()
        dialog()?.cancel() ?: activity.onBackPressed()
        idle()
    }

    /** The text views of the app's toasts showing now, over any running activity. */
    fun toasts(): List<TextView> = mutableListOf<TextView>().also { out ->
        for (activity in shown) walk(activity.get().window.decorView, 0) { view, _, text -> if (idName(view) == "toastText" && text != null) out.add(view as TextView) }
    }

    private fun walk(view: View, depth: Int, visit: (View, Int, String?) -> Unit) {
        if (view.visibility != View.VISIBLE) return
        if (view is ComposeView) {
            visit(view, depth, null)
            return
        }
        visit(view, depth, (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() })
        // The children as they are when the walk reaches them: a tap on one may change the rest.
        if (view is ViewGroup) (0 until view.childCount).mapNotNull(view::getChildAt).forEach { walk(it, depth + 1, visit) }
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
}
