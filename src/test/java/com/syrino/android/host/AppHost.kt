package com.syrino.android.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.syrino.android.contexts.MainActivity
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's host here: starts MainActivity under Robolectric, prints what the screen shows (the
 * dialog on top included), saves a screenshot, then takes the taps given in -Dtaps ("text" or
 * "id:name", or "wait:ms" to let that much time pass, separated by ';'), printing the screen after each. Run through the README's start
 * command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    private val outDir = File(System.getProperty("screens", "target/screens"))

    @Test
    fun run() {
        // -Dmember=0 starts with nobody signed in (onboarding), another id signs that member in.
        System.getProperty("member")?.let { LocalServer.signedInMemberId = it.toLong() }
        val activity = Screen.start()
        outDir.mkdirs()
        show(activity, 0)
        val taps = System.getProperty("taps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        taps.forEachIndexed { index, tap ->
            println(">>> tap \"$tap\"")
            if (tap.startsWith("wait:")) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tap.removePrefix("wait:").toLong()))
            else if (!Screen.tap(activity, tap)) println("!!! nothing to tap: \"$tap\"")
            show(activity, index + 1)
        }
    }

    private fun show(activity: MainActivity, step: Int) {
        Screen.idle()
        println("=== screen $step ===")
        Screen.describe(activity.window.decorView).forEach(::println)
        Screen.dialog()?.let { dialog ->
            println("--- dialog ---")
            Screen.describe(dialog.window!!.decorView).forEach(::println)
        }
        val root = Screen.top(activity)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(outDir, "screen-$step.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: ${file.path} ===")
    }
}
