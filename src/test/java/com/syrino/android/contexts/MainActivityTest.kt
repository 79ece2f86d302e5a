package com.syrino.android.contexts

import android.view.View
import com.syrino.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun appStartsAndShowsFirstScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertSame(activity, MBApplication.getMainActivity())
        assertTrue(MBApplication.isForeground())
        val title = activity.findViewById<android.widget.TextView>(R.id.main_title)!!
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals(activity.getString(R.string.app_name), title.text.toString())
    }
}
