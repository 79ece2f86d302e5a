/*
 * Drives an AvatarView under Robolectric and reads back its child views to check how its setters
 * place the image, the activity indicator, the mini avatar and the tracking-mode indicators. Each
 * test builds a fresh view through show(), calls setters or edits the model, then checks
 * visibility, content descriptions and constraint anchors. The second test fires
 * Presence.notifyChanged() to check that the view re-reads its model only while it tracks
 * presence.
 */
package com.syrino.android.ui.views

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrino.android.R
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AvatarViewTest {
    /**
     * The cast is needed to reach AvatarView's own setters on the view that showOnMainScreen
     * returns.
     */
    private fun show() = showOnMainScreen { activity, _ -> AvatarView(activity) } as AvatarView
    private fun AvatarView.child(id: Int) = requireViewById<View>(id)
    /**
     * Anchors come back in the order start, end, top, bottom, so [-1, PARENT_ID, -1, PARENT_ID]
     * pins the child to the parent's bottom-end corner, and -1 marks an unset side.
     */
    private fun AvatarView.anchors(id: Int) = (child(id).layoutParams as ConstraintLayout.LayoutParams).let {
        listOf(it.startToStart, it.endToEnd, it.topToTop, it.bottomToBottom)
    }

    @Test
    fun avatarShowsImageActivityCountAndMiniAvatar() {
        val avatar = show()
        avatar.setSize(AvatarSize.SIZE_64)
        avatar.setAvatarUrl("https://example.com/me.png")
        assertEquals("https://example.com/me.png", avatar.child(R.id.avatarImage).contentDescription)
        assertEquals(64, avatar.child(R.id.avatarImage).layoutParams.width)

        avatar.toggleActivityIndicator(true)
        // Turning the indicator on is not enough: it stays gone until a count arrives.
        assertEquals(View.GONE, avatar.child(R.id.activityView).visibility)
        avatar.setActivityIndicatorCount(3)
        assertEquals(View.VISIBLE, avatar.child(R.id.activityView).visibility)
        val parent = ConstraintLayout.PARENT_ID
        assertEquals(listOf(-1, parent, -1, parent), avatar.anchors(R.id.activityView))

        // A mini avatar takes the corner the activity indicator had.
        avatar.setMiniAvatarUrl("https://example.com/space.png")
        // Every anchor now reads -1, so the indicator is no longer pinned to the parent.
        assertEquals(listOf(-1, -1, -1, -1), avatar.anchors(R.id.activityView))
        avatar.clearActivityIndicatorCount()
        assertEquals(View.GONE, avatar.child(R.id.activityView).visibility)
    }

    @Test
    fun trackingModesPlaceTheIndicatorsAndFollowPresence() {
        val avatar = show()
        avatar.model.updateTrackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
        avatar.refreshData()
        val parent = ConstraintLayout.PARENT_ID
        // In this mode the presence indicator takes the bottom-start corner and the verified icon
        // the bottom-end one.
        assertEquals(listOf(parent, -1, -1, parent), avatar.anchors(R.id.presenceIndicator))
        assertEquals(listOf(-1, parent, -1, parent), avatar.anchors(R.id.verifiedIcon))

        // Presence changes refresh the avatar while tracking, and stop once tracking stops.
        avatar.setAvatarUrl("https://example.com/a.png")
        Presence.notifyChanged()
        assertEquals("https://example.com/a.png", avatar.child(R.id.avatarImage).contentDescription)
        avatar.model.updateTrackingMode = Avatar.UpdateTrackingMode.BLACKLIST_ONLY
        // The URL is written to the model directly, so only a refresh triggered by the
        // notification can show it.
        avatar.model.avatarUrl = "https://example.com/b.png"
        Presence.notifyChanged()
        assertEquals("https://example.com/b.png", avatar.child(R.id.avatarImage).contentDescription)
        // The presence indicator loses its anchors once the mode is blacklist-only, and the
        // blacklist indicator takes the bottom-start corner.
        assertEquals(listOf(-1, -1, -1, -1), avatar.anchors(R.id.presenceIndicator))
        assertEquals(listOf(parent, -1, -1, parent), avatar.anchors(R.id.blacklistIndicator))
        avatar.model.avatarUrl = "https://example.com/c.png"
        Presence.notifyChanged()
        // The URL written just before this notification is not picked up, so the description still
        // holds the earlier one.
        assertEquals("https://example.com/b.png", avatar.child(R.id.avatarImage).contentDescription)
    }
}
