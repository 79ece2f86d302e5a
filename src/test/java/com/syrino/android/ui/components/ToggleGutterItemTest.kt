/*
 * Checks the toggle gutter item. Taps on its image flip the model's state, each new value is
 * reported through onToggled, and the drawable follows the state. A background, with the small
 * margin as top padding, appears only after hasBackground is set and the model is marked dirty.
 */
package com.syrino.android.ui.components

import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterModel
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToggleGutterItemTest {
    @Test
    fun tapFlipsTheToggleAndReportsItsState() {
        val states = mutableListOf<Boolean>()
        val model = ToggleGutterModel().apply { onToggled = { states.add(it) } }
        val view = showOnMainScreen { activity, parent -> ToggleGutterItem(model).createView(activity.layoutInflater, parent) }
        val image = view.requireViewById<ImageView>(R.id.toggleImage)
        // The toggle starts off; createdFromResId tells which drawable resource the image was
        // given.
        assertEquals(R.drawable.ic_toggle_off, shadowOf(image.drawable).createdFromResId)

        image.performClick()
        image.performClick()
        image.performClick()
        // Three taps starting from off give on, off, on, and the last state, on, decides the final
        // drawable.
        assertEquals(listOf(true, false, true), states)
        assertEquals(R.drawable.ic_toggle_on, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun backgroundOnlyWhenAsked() {
        val model = ToggleGutterModel()
        val view = showOnMainScreen { activity, parent -> ToggleGutterItem(model).createView(activity.layoutInflater, parent) }
        // With hasBackground left false, the root view has no background at all.
        assertNull(view.background)
        model.hasBackground = true
        model.markDirty()
        assertNotNull(view.background)
        assertEquals(view.resources.getDimensionPixelSize(R.dimen.small_margin), view.paddingTop)
    }
}
