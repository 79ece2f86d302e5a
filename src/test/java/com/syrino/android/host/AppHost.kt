package com.syrino.android.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.contexts.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.os.Looper

/**
 * The app's host here: starts MainActivity under Robolectric, prints what the screen shows, saves a
 * screenshot, then takes the taps given in -Dtaps ("text" or "id:name", separated by ';'), printing
 * the screen after each. Run through the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    private val outDir = File(System.getProperty("screens", "target/screens"))

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        outDir.mkdirs()
        show(activity, 0)
        val taps = System.getProperty("taps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        taps.forEachIndexed { index, tap ->
            println(">>> tap \"$tap\"")
            val root = activity.window.decorView
            val target = find(root, tap)
            if (target == null) println("!!! nothing to tap: \"$tap\"") else target.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            show(activity, index + 1)
        }
    }

    private fun show(activity: MainActivity, step: Int) {
        val root = activity.window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        println("=== screen $step ===")
        describe(root, 0)
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(outDir, "screen-$step.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: ${file.path} ===")
    }

    private fun describe(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = idName(view)
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) {
            println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") + if (view.isClickable) " [tap]" else "")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1)
    }

    private fun find(view: View, tap: String): View? {
        if (view.visibility != View.VISIBLE) return null
        val match = if (tap.startsWith("id:")) idName(view) == tap.removePrefix("id:")
            else (view as? TextView)?.text?.toString() == tap
        if (match) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), tap)?.let { return it }
        return null
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
}
