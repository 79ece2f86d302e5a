/*
 * Routes a view click to one of many actions chosen by runner, each acting on viewToListenTo after
 * casting it to the type that index expects. Most branches forward the click to a component
 * model's signal method, a runnable, a handler or a deep link. A few act directly, such as
 * dismissing a dialog, starting a download or changing playback track selection. Index 11 is the
 * only branch that goes through the debouncer, and any runner outside 0 to 28 treats the target as
 * t_2.
 */
package ui.click

import android.view.View
import android.view.accessibility.AccessibilityEvent

import androidx.emoji2.emojipicker.EmojiViewHolder
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.R_2
import androidx.media3.ui.g_2
import androidx.media3.ui.j_2
import androidx.media3.ui.m_2
import androidx.media3.ui.t_2

import actions.ComponentAction
import app.deferred.ActionRunnable
import app.events.ErrorDialogConsumer

import media.MediaActionRunnable

import holders.ComponentHolder

import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.toggle.ToggleableButtonComponent
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.media.AssetHandler.AssetData
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem

import timber.log.Timber

// Click listener that runs one of several actions on its target, selected by runner.
class ClickActionListener(
    @JvmField val viewToListenTo: Any,
    @JvmField val runner: Int,
) : View.OnClickListener {
    // One debouncer for this listener, so a double tap on the button is blocked.
    private val debouncer = MNDebouncer()

    /**
     * Each branch casts viewToListenTo unchecked, so a target that does not match its runner index
     * fails with a ClassCastException on the first click; the target and index must be chosen
     * together when the listener is built.
     */
    override fun onClick(v: View) {
        when (runner) {
            0 -> (viewToListenTo as ActionRunnable).run()
            1 -> (viewToListenTo as ActionRunnable).run()
            2 -> (viewToListenTo as TableOfContentItemComponent).model.signalExpandItemClickListener()
            3 -> (viewToListenTo as MediaActionRunnable).run()
            // Sends a NONE RSVP response through the composite's presenter, passing the composite
            // both as the target and inside the ActionRunnable, along with an ErrorDialogConsumer.
            4 -> (viewToListenTo as EventInfoComposite).let { it.presenter().handleRsvpClick(it, RsvpResponse.NONE, ActionRunnable(it, 17), ErrorDialogConsumer(0)) }
            5 -> (viewToListenTo as VideoDialog).dismiss()
            6 -> AssetHandler.downloadFileInBackground(viewToListenTo as AssetData)
            7 -> (viewToListenTo as ComponentHolder).component.model.signalSeeMoreClick()
            8 -> (viewToListenTo as CheckBoxComponent).model.signalTooltipClick()
            // Clicks are ignored until the gif has loaded; the second use of viewToListenTo relies
            // on the smart cast from the condition.
            9 -> if ((viewToListenTo as GifPickerItemComponent).model.isGifLoaded) viewToListenTo.model.signalClick()
            10 -> (viewToListenTo as MenuItemComponent).model.signalRightItemClickListener()
            11 -> debouncer.lockableAction(ComponentAction(viewToListenTo as ProgressButtonComponent, 8)).run()
            12 -> (viewToListenTo as SwitchComponent).model.signalTitleClick()
            13 -> {
                Timber.d("Dismissing Component")
                (viewToListenTo as UnimplementedComponent).model.let {
                    it.gone()
                    it.markDirty()
                    it.signalDismissClick()
                }
            }
            14 -> (viewToListenTo as RecyclerComponent).model.signalOnFloatingBadgeClick()
            15 -> (viewToListenTo as ToggleGutterItem).model.signalToggle()
            16 -> (viewToListenTo as ToggleableButtonComponent).model.signalToggle()
            17 -> (viewToListenTo as EmojiViewHolder).let {
                // Sends an announcement accessibility event from the clicked view before calling b
                // with the holder and its f.
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
                it.b.invoke(it, it.f)
            }
            18 -> DeepLinkManager.handleLink((viewToListenTo as DiscoveryMembersAdapter).discovery.moreLink)
            19 -> {
                // A disabled card swallows the click, because signalClick only runs while
                // model.isEnabled is true.
                if ((viewToListenTo as ActionCardComponent).model.isEnabled) viewToListenTo.model.signalClick()
            }
            20 -> {
                Timber.d("More Clicked")
                DeepLinkManager.handleLink((viewToListenTo as BaseDiscovery).moreLink)
            }
            // Forwards the click to the bottom view's own listener, passing its view field rather
            // than the clicked v; nothing happens when clickListener is null.
            21 -> {
                (viewToListenTo as DiscoveryBottomView).clickListener?.onClick((viewToListenTo.view))
            }
            // The handler receives the text with a leading hash, for example hashtagText news
            // becomes #news; a null handler skips the call.
            22 -> {
                ((viewToListenTo as HashtagListItemComponent).model.onHashtagListItemClickedHandler)?.accept("#" + viewToListenTo.model.hashtagText)
            }
            // Passes the attributed member's id to the profile handler, only if a handler is set.
            23 -> {
                (viewToListenTo as ChatAttributionComponent).model.onUserProfileClickHandler?.accept(viewToListenTo.model.member.id)
            }
            24 -> UrlUtil.handleUrl((viewToListenTo as ChatLinkComponent).model.message.link)
            25 -> PlayerControlView.a(viewToListenTo as PlayerControlView)
            // When j0 exists and allows setting track selection parameters, audio overrides are
            // cleared and audio is re-enabled. Entry 1 of f.b is then set to the auto label and k
            // is dismissed; otherwise the click does nothing.
            26 -> (viewToListenTo as g_2).c.apply {
                if (j0 != null && j0.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    val trackSelectorParameters = j0.trackSelectionParameters
                    Util.castNonNull(j0).trackSelectionParameters = (trackSelectorParameters
                        .buildUpon()
                        .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                        .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false))
                        .build()
                    f.b[1] = resources.getString(R_2.string.exo_track_selection_auto)
                    k.dismiss()
                }
            }
            // bindingAdapterPosition picks the branch: position 0 calls d with g, position 1 calls
            // d with i, and any other position dismisses k. Assertions.checkNotNull throws if z is
            // null.
            27 -> (viewToListenTo as j_2).let {
                val selectedPosition = it.bindingAdapterPosition
                viewToListenTo.d.run {
                    when (selectedPosition) {
                        0 -> d(g, Assertions.checkNotNull(z))
                        1 -> d(i, Assertions.checkNotNull(z))
                        else -> k.dismiss()
                    }
                }
            }
            // Works like index 26 but for text tracks: text overrides are cleared, and the ignored
            // selection flags are set to the bit inverse of SELECTION_FLAG_FORCED, so every flag
            // except forced is ignored. k is then dismissed, but no label is updated.
            28 -> (viewToListenTo as m_2).c.apply {
                if (j0 != null && j0.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    val trackSelectorParameters = j0.trackSelectionParameters
                    j0.trackSelectionParameters = (trackSelectorParameters
                        .buildUpon()
                        .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                        .setIgnoredTextSelectionFlags(C.SELECTION_FLAG_FORCED.inv()))
                        .build()
                    k.dismiss()
                }
            }
            else -> (viewToListenTo as t_2).apply {
                // g runs for any view id; q starts only for exo_overflow_show and r only for
                // exo_overflow_hide, and other ids start neither.
                g()
                if (v.id == R_2.id.exo_overflow_show) {
                    q.start()
                } else if (v.id == R_2.id.exo_overflow_hide) {
                    r.start()
                }
            }
        }
    }
}
