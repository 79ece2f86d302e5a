package com.syrino.android.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The app's host here: starts MainActivity under Robolectric, prints what the screen shows (the
 * dialog on top included), saves a screenshot, then takes the steps given in -Dtaps, separated by ';':
 * a tap ("text" or "id:name"), "type:field=text" (a field by its id, hint or label, or position from 1),
 * "long:text", "back" (the dialog on top first) or "wait:ms" to let that much time pass, printing the
 * screen, the activities the app started and the toasts it showed after each. Run through the README's
 * start command. Also "key:done" (the focused field's action key), "permission:grant" / "permission:deny"
 * (the last permission request) and "link:text" (a link inside a text); the app's own activities open on top.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h640dp")
class AppHost {
    private val outDir = File(System.getProperty("screens", "target/screens"))

    @Test
    fun run() {
        // -Dmember=0 starts with nobody signed in (onboarding), another id signs that member in.
        System.getProperty("member")?.let { LocalServer.signedInMemberId = it.toLong() }
        // The device, as a phone has it: a last known location and a few phone contacts.
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 38.7223
            longitude = -9.1393
            time = System.currentTimeMillis()
        })
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        Screen.start()
        outDir.mkdirs()
        show(0)
        val taps = System.getProperty("taps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        taps.forEachIndexed { index, tap ->
            println(">>> tap \"$tap\"")
            // A person's step takes a second, so what the app times (a toast's stay) passes with the steps.
            if (!tap.startsWith("wait:")) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val activity = Screen.current()
            val done = when {
                tap.startsWith("wait:") -> true.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tap.removePrefix("wait:").toLong())) }
                tap.startsWith("type:") -> tap.removePrefix("type:").split('=', limit = 2).let { Screen.type(activity, it[0], it.getOrElse(1) { "" }) }
                tap.startsWith("long:") -> Screen.longTap(activity, tap.removePrefix("long:"))
                tap == "back" -> true.also { Screen.back(activity) }
                tap.startsWith("key:") -> Screen.key(activity, tap.removePrefix("key:"))
                tap.startsWith("permission:") -> Screen.permissions(tap == "permission:grant")
                tap.startsWith("link:") -> Screen.link(activity, tap.removePrefix("link:"))
                else -> Screen.tap(activity, tap)
            }
            if (!done) println("!!! nothing to tap: \"$tap\"")
            show(index + 1)
        }
    }

    /** The device's phone contacts: a name and number row for each, in the columns asked for. */
    class PhoneContacts : ContentProvider() {
        private val contacts = listOf("Ana Silva" to "+351 912 345 678", "Ben Okafor" to "+44 7700 900123", "Chloe Martin" to "+1 415 555 0134")

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            MatrixCursor(projection ?: arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)).apply {
                contacts.forEach { (name, number) -> addRow(columnNames.map { if (it == Phone.NUMBER) number else if (it == Phone.DISPLAY_NAME) name else null }) }
            }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    /** An intent's action, data, type, class and extras (an intent in them described the same way). */
    private fun describe(intent: android.content.Intent): String {
        @Suppress("DEPRECATION")
        val extras = intent.extras?.let { e -> e.keySet().associateWith { e.get(it).let { v -> if (v is android.content.Intent) "(${describe(v)})" else v } } }
        return listOfNotNull(intent.action, intent.dataString, intent.type, intent.component?.className, extras).joinToString(" ")
    }

    private val shownToasts = mutableSetOf<android.widget.TextView>()
    private var androidToasts = 0

    private fun show(step: Int) {
        Screen.idle()
        // The app's own activities start over the one on top, and the steps after act on them.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { println("+++ activity started: ${describe(it)}"); Screen.open(it) }
        val activity = Screen.current()
        Screen.toasts().filter(shownToasts::add).forEach { println("+++ toast: \"${it.text}\"") }
        if (ShadowToast.shownToastCount() > androidToasts) println("+++ toast: \"${ShadowToast.getTextOfLatestToast()}\"")
        androidToasts = ShadowToast.shownToastCount()
        // The app's last activity finished (back on its first screen): Android would show the home screen.
        if (activity.isFinishing) println("+++ activity finished: the app is closed")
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
