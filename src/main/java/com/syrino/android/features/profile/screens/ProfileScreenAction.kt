/*
 * Bundles many unrelated UI and event actions into one Function0, with an integer kind choosing
 * the branch that runs. Each branch reads its inputs from the two stored arguments by casting them
 * to the types it expects. A caller builds an instance with a kind and up to two arguments, then
 * invokes it later as a handler or callback. Depending on the branch, it launches a coroutine,
 * updates a fragment, model or adapter, shows a dialog, or returns a value that it computed. If a
 * kind does not match the argument types it was given, the result is a ClassCastException when
 * invoke runs, not when the object is built.
 */
package com.syrino.android.features.profile.screens

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.ImageDecoder

import coil.decode.DecodeUtils
import coil.decode.FrameDelayRewritingSource
import coil.decode.ImageDecoderDecoder
import coil.decode.ImageSource
import coil.decode.isGif
import coil.size.Dimension

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.CallbackConsumer
import com.syrino.android.features.feed.screens.FragmentCallback
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.FragmentJoinCallback
import com.syrino.android.ui.fragments.JoinFailureCallback
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil

import consumers.CallbackDispatcher

import featureselection.FeatureSelectionEvent

import io.intercom.android.sdk.blocks.ConversationRatingCard

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import membershipstatus.InviteRequestCallback

import okio.buffer

import org.walletconnect.Session

import profilephoto.ProfilePhotoCallback

import timber.log.Timber

import webjs.WebJSActionCallback
import webjs.WebJSMenuCallback

class ProfileScreenAction : Function0<Any?> {
    /**
     * Any value without its own branch, meaning 29 or above or any negative number, runs the
     * membership-status refresh in the else branch.
     */
    val kind: Int
    /**
     * Its expected type depends on kind. For example, kind 0 expects a GeneratedAboutMeState and
     * kind 4 expects a BaseAboutFragment.
     */
    val primary: Any?
    val secondary: Any?

    constructor(primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The scope is stored as secondary, which is where the coroutine-launching branches (0 to 3)
     * read it back. Primary still carries the branch-specific data.
     */
    constructor(scope: CoroutineScope, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = scope
        this.primary = primary
    }

    /**
     * Returns the branch's own value for kinds 5, 7 to 12 and 14. Every other kind yields Unit,
     * including kind 0 when it invokes a Success state's onClick.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = primary as GeneratedAboutMeState
                when (state) {
                    is GeneratedAboutMeState.Default -> {
                        // Only the Default state casts secondary to a scope. For Success, Loading
                        // and Complete, the secondary argument is never inspected.
                        val launchScope = secondary as CoroutineScope
                        launchScope.launch(block = AboutMeStateCollector(state))
                    }
                    is GeneratedAboutMeState.Success -> state.onClick.invoke()
                    is GeneratedAboutMeState.Loading,
                    is GeneratedAboutMeState.Complete -> {
                        // No op
                    }
                }
            }
            // Kinds 1 to 3 each launch a collector or syncer as the coroutine body, built from
            // primary cast to the matching type. The launch returns at once and the work runs
            // asynchronously in the scope.
            1 -> {
                val scope = secondary as CoroutineScope
                scope.launch(block = UserStateCollector(primary as UserState))
            }
            2 -> {
                val scope = secondary as CoroutineScope
                scope.launch(block = SolmeBexMicroSyncer(primary as SolmeBexMicroWithRoleData))
            }
            3 -> {
                val scope = secondary as CoroutineScope
                val state = primary as PersonState
                scope.launch(block = PersonStateCollector(state))
            }
            // Nothing happens when the fragment's space is not a SolmeBex.
            4 -> {
                val fragment = primary as BaseAboutFragment
                val space = fragment.space
                if (space is SolmeBex) {
                    val button = secondary as LegacyButtonModel
                    val netWrapper = Network.intermediate(true)
                    // The join goes through a dialog about the owning space only when the
                    // PRIVACY_BREAKDOWN flag is on and the current user is a limited member. In
                    // every other case the SolmeBex is joined directly.
                    val needsDiff = netWrapper.isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)
                    if (needsDiff && User.current().isLimitedMember) {
                        // On the dialog path, the button is reset to idle here. On the direct-join
                        // path, the button is handed to JoinFailureCallback instead.
                        button.markIdle()
                        DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
                            Network.current().id,
                            MNString.fromString(Network.current().name),
                            Network.current().isAccessGated,
                            Network.current().isJoinable,
                            true,
                            JoinDialogCallback(6),
                            CallbackConsumer(13))
                    } else {
                        // Joins using the fragment's own space id. FragmentJoinCallback receives
                        // the fragment and JoinFailureCallback receives the button, each with its
                        // own numeric selector.
                        NetworkPresenter.joinSolmeBex(
                            fragment, fragment.space.id,
                            FragmentJoinCallback(fragment, 6),
                            JoinFailureCallback(button, 1)
                        )
                    }
                }
            }
            5 -> {
                // A mutable flag shared with the caller. This branch only ever sets it to true,
                // and only when the decoded size is reduced.
                val isSampled = secondary as Ref.BooleanRef
                // Captures the ImageDecoder from the header callback so the finally block can
                // close it. It stays null if decoding fails before the header is read.
                val imageDecoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = primary as ImageDecoderDecoder
                // Declared as var because the GIF wrap below may replace it. The finally block
                // closes whichever source ends up in use.
                var source: ImageSource = decoder.a
                // Wrap GIF sources so their frame delays are rewritten before decoding
                if (decoder.c && DecodeUtils.isGif(source.source())) {
                    source = ImageSource(FrameDelayRewritingSource(source.source()).buffer(), decoder.b.context)
                }
                try {
                    // The decoded Drawable is returned straight from invoke. Any exception from
                    // decodeDrawable still propagates after the finally block runs.
                    return ImageDecoder.decodeDrawable(
                        decoder.a(source),
                        ImageDecoder.OnHeaderDecodedListener { imageDecoder, info, _ ->
                            imageDecoderRef.element = imageDecoder
                            // A requested dimension that is not in pixels falls back to the
                            // image's own size, which makes that side's ratio 1. For example, with
                            // a multiplier of 0.25, a 4000x3000 image gets a target size of
                            // 1000x750.
                            val size = decoder.b.size
                            val multiplier = DecodeUtils.computeSizeMultiplier(info.size.width.toDouble(), info.size.height.toDouble(),
                                ((size.width as? Dimension.Pixels)?.px ?: info.size.width).toDouble(),
                                ((size.height as? Dimension.Pixels)?.px ?: info.size.height).toDouble(), decoder.b.scale)
                            // Only downscaling is applied. A multiplier of 1 or more leaves the
                            // decoder at full size and isSampled unchanged.
                            if (multiplier < 1) {
                                isSampled.element = true
                                // Each product is truncated by toInt, so a width of 1001 with a
                                // multiplier of 0.5 becomes 500.
                                imageDecoder.setTargetSize((info.size.width * multiplier).toInt(), (info.size.height * multiplier).toInt())
                            }
                        }
                    )
                } finally {
                    // The decoder is closed before the source. The safe call covers the case where
                    // the header listener never ran.
                    imageDecoderRef.element?.close()
                    source.close()
                }
            }
            6 -> {
                // Generic parameter types are erased at runtime, so this cast only checks that
                // primary is a one-argument function. A handler expecting a different parameter
                // type would fail inside the call instead.
                val action = primary as (BottomNavigationTab) -> Unit
                action.invoke(secondary as BottomNavigationTab)
            }
            // Kinds 7 to 10 forward chat events to Conversation's handlers and return their
            // results. Kind 8 passes the reply data first and the conversation second, the reverse
            // order of the others.
            7 -> return Conversation.onTypingEventReceived(primary as Conversation, secondary as TypingEventData)
            8 -> return Conversation.onReplyEventReceived(primary as ChatMessageReplyData,
                secondary as Conversation)
            9 -> return Conversation.onRemoveEventReceived(primary as Conversation, secondary as ChatRemovedData)
            10 -> return Conversation.onNewMessageReceived(primary as Conversation, secondary as ChatMessagePayload)
            11 -> {
                // Kinds 11 and 12 build a fragment for the current network, show it in the
                // container passed as secondary, and return it to the caller.
                val fragment = EventsFragment.create(Network.current(), primary as String)
                (secondary as MainContainerFragment).showFragment(fragment)
                return fragment
            }
            12 -> {
                val fragment = SpaceMembersFragment.create(Network.current(),
                    primary as SpaceMembersFragment.MemberListType)
                (secondary as MainContainerFragment).showFragment(fragment)
                return fragment
            }
            13 -> {
                val component = primary as GlobalLiveGalleryComponent
                // Secondary is the adapter position that was removed. When exactly one online live
                // space remains, item 0 is also rebound; with any other count, only the removal is
                // notified.
                component.componentAdapter.notifyItemRemoved(secondary as Int)
                if (Network.current().onlineLiveSpaces.count == 1) {
                    component.componentAdapter.notifyItemChanged(0)
                }
            }
            14 -> return ConversationRatingCard.a(primary as ConversationRatingCard,
                secondary as Context)
            15 -> {
                val composite = primary as WalletsListComposite
                // The add-wallet button is marked busy before the request is handed off, and the
                // composite goes to FragmentCallback. If getOnAddWalletHandler returns null, no
                // request is sent.
                composite.addWalletButton.model.markBusy()
                composite.walletsModel.getOnAddWalletHandler()
                    ?.accept(secondary as CreateWalletBody,
                    FragmentCallback(composite, 19))
            }
            16 -> {
                // Hides the loading model, then readies the fragment. onBroadcastReady runs before
                // isBroadcastReady is set to true, so code inside that call still sees the old
                // flag value. The success toast is shown last.
                val fragment = secondary as LiveBroadcastFragment
                (primary as LiveBroadcastLoadingModel).gone()
                // Release any orientation lock
                fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                // Skipped when the fragment has no speaker adapter.
                fragment.speakerAdapter?.updateLocalSpeaker()
                fragment.onBroadcastReady()
                fragment.isBroadcastReady = true
                ToastUtil.showSuccess(R.string.succes_event_created)
            }
            17 -> {
                val fragment = primary as LiveBroadcastFragment
                // Nothing happens if the fragment has no speaker adapter.
                fragment.speakerAdapter?.setActiveSpeaker((secondary as AttendeeInfo).attendeeId)
            }
            18 -> {
                val model = primary as ExternalProfilePhotoFragmentModel
                // ExternalNetworkCreationPrimeStrategy uses the prime handler, and every other
                // strategy uses the default handler.
                val tracker =
                    if (model.strategy is ExternalNetworkCreationPrimeStrategy) model.primeButtonHandler else model.defaultButtonHandler
                tracker.acceptThrows(secondary as ButtonModel)
            }
            19 -> {
                val model = primary as ExternalProfilePhotoFragmentModel
                // The first argument is true for any strategy other than the prime one, the
                // inverse of the handler choice in kind 18.
                model.launchProfilePhotoCamera(
                    model.strategy !is ExternalNetworkCreationPrimeStrategy,
                    ProfilePhotoCallback(model, secondary as StackedAvatarModel, 4)
                )
            }
            20 -> MNCallback.safeInvoke(primary as MNConsumer<PresenceData>,
                secondary as PresenceData)
            21 -> {
                val callback = primary as Session.Callback
                // The Throwable is wrapped in an error status and reported through the session
                // callback's onStatus.
                val status = Session.Status.Error(secondary as Throwable)
                callback.onStatus(status)
            }
            22 -> {
                val model = primary as FeatureSelectionModel
                // Only the event's feature is passed on, not the event itself.
                model.onFeatureSelected.invoke((secondary as FeatureSelectionEvent).feature)
            }
            23 -> {
                val data = primary as InviteRequestUpdateData
                val model = secondary as BaseInternalOnboardingFragmentModel
                when {
                    // Status is matched exactly and is case-sensitive. Any other value, such as
                    // "Approved", only logs a warning and changes no model state.
                    data.status.equals("approved") -> {
                        Timber.d("Invite Request Realtime Update: Approved!")
                        // Only the approved path hands the update data to the model; the rejected
                        // path passes nothing.
                        model.onInviteRequestAccepted(data)
                    }
                    data.status.equals("rejected") -> {
                        Timber.d("Invite Request Realtime Update: Rejected!")
                        model.onInviteRequestRejected()
                    }
                    else -> {
                        Timber.w("Unexpected Realtime Status for Invite Request: ${data.status}")
                    }
                }
            }
            24 -> {
                // Read once and reused for both the gutter update and the divider colour.
                val model: TitleModel = (primary as WebJSHooks).host.primaryTitle.model
                val leftItem = model.getLeftItem("ID:Left_Title")
                // If the left item is missing or is not a RichGutterModel, the text and avatar
                // updates are skipped. The divider colour and markDirty still apply.
                val richLeft = leftItem as? RichGutterModel
                val data = secondary as JSHeaderAttributionData
                richLeft?.apply {
                    superTitle = MNString.fromString(data.superTitle.getIfNotBlank())
                    title = MNString.fromString(data.title.getIfNotBlank())
                    avatarUrl = data.avatarUrl.getIfNotBlank()
                }
                // A null lineColor leaves any existing custom divider colour unchanged.
                data.lineColor?.let {
                    model.customBottomDividerColor = MNColor.fromString(it)
                }
                // Runs even when nothing above was updated.
                model.markDirty()
            }
            25 -> {
                val hooks = primary as WebJSHooks
                val model: TitleModel = hooks.host.primaryTitle.model
                val data = secondary as JSHeaderButtonData
                // The text and icon updates are checked independently. Each one removes the
                // current right item first, so if both are present, the icon replaces the text
                // button. The text button uses action selector 5 and the icon uses 6.
                data.takeIf(JSHeaderButtonData::hasTextUpdate)
                    ?.let {
                        model.removePrimaryRightItem()
                        model.setPrimaryRightTextButton(it.text!!,
                            WebJSActionCallback(hooks, 5))
                    }

                data.takeIf(JSHeaderButtonData::hasIconUpdate)
                    ?.let {
                        model.removePrimaryRightItem()
                        model.setPrimaryRightIcon(it.iconResource, WebJSActionCallback(hooks, 6))
                    }
                // Apply the current enabled state to the new right item
                model.togglePrimaryRightEnabled(model.isEnabled)
                model.markDirty()
            }
            26 -> {
                val data = primary as JSReturnToAppData
                val hooks = secondary as WebJSHooks
                // Checks run in order, so a directive that is both empty and a link is treated as
                // empty. Anything matching none of the three still navigates back, only with a
                // warning.
                when {
                    data.isEmpty -> {
                        Timber.d("Navigating Back...")
                        hooks.host.exitBack()
                    }
                    data.isLink -> {
                        Timber.d("Navigating Forward with Deep Link...")
                        hooks.host.exitForward(data.asLink())
                    }
                    data.isData -> {
                        Timber.d("Navigating Back with Result Payload...")
                        hooks.host.exitBack(data.asDataJson())
                    }
                    else -> {
                        Timber.w("Unknown Return To App Directive. Navigating Back...")
                        hooks.host.exitBack()
                    }
                }
            }
            27 -> {
                val hooks = secondary as WebJSHooks
                // The menu dialog gets two callbacks bound to the same hooks: an action callback
                // with selector 2 and a menu callback with selector 1.
                DialogUtil.showMultiItemMenuDialog(primary as JSMultiItemMenuData,
                    WebJSActionCallback(hooks, 2),
                    WebJSMenuCallback(hooks, 1))
            }
            // Confirmation results go back through an action callback on the hooks with selector
            // 1.
            28 -> DialogUtil.showConfirmationDialog(primary as JSConfirmDialogData,
                WebJSActionCallback(secondary as WebJSHooks, 1))
            else -> {
                // Every kind without its own branch lands here. An unexpected kind value therefore
                // fails on these casts: primary must be a SubscriptionHandler and secondary an
                // InternalMembershipStatusFragmentModel.
                val onboarding = InternalOnboarding
                onboarding.getMembershipStatus()
                    .refreshMembershipStatus(
                        primary as SubscriptionHandler, onboarding.getPaymentInfo().bundle.id,
                        InviteRequestCallback(secondary as InternalMembershipStatusFragmentModel,
                            17),
                        CallbackDispatcher(10)
                    )
            }
        }
        return Unit
    }
}
