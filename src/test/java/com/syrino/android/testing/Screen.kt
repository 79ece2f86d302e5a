package com.syrino.android.testing

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
                }
            } else if (id != null || text != null) {
                out.add("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") +
                    (text?.let { " \"$it\"" } ?: "") + if (view.isClickable) " [tap]" else "")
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
                generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: view.performClick()
                done = true
            }
        }
        return done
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
