/*
 * Checks the app's Timber tree and the Log helpers under Robolectric. Every message is stored in
 * the history read back through DBPresenter. Logcat, seen through ShadowLog, gets messages only
 * while the application is flagged debuggable, and verbose ones only while Log.verboseLogsEnabled
 * is on. toServer and largeLog are checked on what reaches the local server and the stored
 * history.
 */
package com.syrino.android.presenters.utils

import android.content.pm.ApplicationInfo
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.server.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class LogTest {
    @Test
    fun appTreeStoresEveryMessageAndGatesVerboseLogcat() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        // Marks the app debuggable so the first messages also reach logcat.
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        Timber.d("hello %s", "world")
        Log.verboseLogsEnabled = false
        Timber.v("quiet")
        val history = DBPresenter.getLogs().map { it.message }
        // Stored entries carry a prefix, then " : " and the formatted text; "hello %s" with
        // "world" becomes "hello world".
        assertTrue(history.any { it.endsWith(" : hello world") })
        assertTrue(history.any { it.endsWith(" : quiet") })
        assertTrue(ShadowLog.getLogs().any { it.msg == "hello world" })
        // Verbose logging is off, so "quiet" is stored but never reaches logcat.
        assertTrue(ShadowLog.getLogs().none { it.msg == "quiet" })
        // Clears the debuggable flag; from here on, logcat gets nothing.
        info.flags = info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        Timber.d("release")
        assertTrue(ShadowLog.getLogs().none { it.msg == "release" })
        assertTrue(DBPresenter.getLogs().last().message.endsWith(" : release"))
    }

    @Test
    fun toServerSendsTheLabelValue() {
        Log.toServer(Log.Label.DEEP_LINK_ERROR, "bad link")
        // The label reaches the server as "deep_link_error", paired with the message text.
        assertEquals(ServerLogBody("deep_link_error", "bad link"), LocalServer.serverLogs.last())
    }

    @Test
    fun largeLogFormatsItsTextInABanner() {
        Log.largeLog("%d%% done", 50)
        // "%d%% done" with 50 formats to "50% done", which follows "# " and ends its line in the
        // stored banner.
        assertTrue(DBPresenter.getLogs().last().message.contains("# 50% done\n"))
    }
}
