/*
 * Builds and shows the app's stock dialogs: error and info alerts, yes/no prompts, chooser sheets,
 * and more menus for conversations, members, spaces and posts. Most helpers create a
 * LegacySmallDialog or a bare SmallDialogBuilder, set a title, a subtitle and gutter buttons or
 * list rows, and then call show. The post menus build Compose SmallDialog content instead. Caller
 * callbacks run either from a row or gutter action or from a dismiss listener, and several helpers
 * use a local flag or an AtomicInteger so that the listener skips an outcome a button has already
 * handled. Shared row helpers append follow, block, mute and report rows to a builder passed in by
 * another helper, and report the choice to the caller as a string key such as "follow" or
 * "toggle_mute".
 */
package com.syrino.android.ui.utils

import actions.CameraPermissionAction
import actions.FileChooserCallback
import actions.PhotoDialogAction
import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.MediaType
import com.syrino.android.data.constants.MimeType
import com.syrino.android.data.constants.RepeatEventAction
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.flexspaces.api.GreenRoom
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

object DialogUtil
{
    // Shows the base error alert, which the other showError overloads reduce to. It has an OK
    // gutter with no action of its own. onDismissed is tied to the dialog's dismiss listener
    // rather than to the OK button.
    @JvmStatic
    @JvmOverloads
    fun showError( message : MNString,
                   onDismissed : MNAction? = null
    )
    {
        val smallDialog = LegacySmallDialog()
        // The listener is added before the builder shows the dialog, so it is in place for the
        // first dismissal.
        smallDialog.addOnDismissListener { MNCallback.safeInvoke( onDismissed ) }
        val builder = SmallDialogBuilder( smallDialog )
        builder.withGutter( ActionWithTitle(R.string.action_ok) )
        builder.withTitle( R.string.error )
        // A blank message falls back to the generic error text. For example, an MNString built
        // from "   " shows generic_error_message instead of an empty body.
        builder.withSubtitle(
            if (message.isNotBlank)
                message
            else
                MNString.fromStringRes( R.string.generic_error_message )
        )
        builder.show()
    }

    // Unlike the MNString overload, this one shows nothing when the error has no usable text. A
    // null or blank message calls onDismiss straight away, so a caller waiting for the dismissal
    // still continues.
    @JvmStatic @JvmOverloads fun showError(
        error: CommandError, onDismiss: MNAction? = null
    ) {
        val message = error.message
        // The null check comes first so that isBlank is only called on a non-null String.
        if (message == null || message.isBlank()) {
            MNCallback.safeInvoke(onDismiss)
        } else {
            showError(message, onDismiss)
        }
    }

    // Wraps a plain string and delegates to the MNString overload, which decides the blank
    // fallback. With no arguments, the subtitle comes from that fallback.
    @JvmStatic
    @JvmOverloads
    fun showError( message: String = "", onDismissed: MNAction? = null )
    {
        showError( MNString.fromString( message ), onDismissed )
    }

    // Resolves a string resource through MNString and delegates. The resource text goes through
    // the same blank check as any other message.
    @JvmStatic
    @JvmOverloads
    fun showError( @StringRes stringResId: Int, onDismiss: MNAction? = null )
    {
        showError( MNString.fromStringRes( stringResId ), onDismiss )
    }

    // Shows a title fixed by resource and the error's message as the subtitle. There are two
    // gutters: a plain "not now" and an upgrade button. onDismiss runs from the dismiss listener.
    // onPreUpgradeNavigation runs only from the upgrade gutter, and its result is not read here.
    fun showBoostReachedLimitToHost(
        error: CommandError,
        onDismiss: MNAction? = null,
        onPreUpgradeNavigation: MNResult<Boolean>? = null,
    ) {
        val smallDialog = LegacySmallDialog()
        smallDialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        val builder = SmallDialogBuilder( smallDialog )
        builder.withTitle( R.string.dialog_boost_add_issue_title )
        builder.withSubtitle( error.message )
        // The second label is chosen from the current network: canUpgradeBillingPlan true gives
        // the boost-plan upgrade text, and false gives the billing text. Both labels run the same
        // callback.
        builder.withGutters(
            ActionWithTitle( R.string.action_not_now ),
            ActionWithTitle(
                if (Network.current().canUpgradeBillingPlan) R.string.action_view_upgrade_boost_plans
                else R.string.action_go_to_your_billing
            ) { MNCallback.safeInvoke(onPreUpgradeNavigation) }
        )
        builder.show()
    }

    // Reverses the usual layout: the server's error message becomes the title and a fixed resource
    // becomes the subtitle. The dialog has a single OK gutter, and onDismiss is tied to dismissal.
    @JvmStatic fun showBoostReachedLimitForMemberJoin(
        error: CommandError,
        onDismiss: MNAction? = null,
    ) {
        val smallDialog = LegacySmallDialog()
        smallDialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        SmallDialogBuilder(smallDialog)
            .withTitle(error.message)
            .withSubtitle(R.string.generic_boost_limited_member_join_error)
            .withGutter(ActionWithTitle(R.string.action_ok))
            .show()
    }

    // Picks an error dialog by error.status. 402 goes to showBoostReachedLimitToHost, 422 gets a
    // generic title over the server message, and any other status goes to showError unless
    // suppressDefaultError is set.
    @JvmStatic fun showBoostContextualError(
        error: CommandError,
        suppressDefaultError: Boolean = false,
        onDismiss: MNAction? = null,
        onPreUpgradeNavigation: MNResult<Boolean>? = null,
    ) {
        when (error.status) {
            402 -> showBoostReachedLimitToHost(
                error, onDismiss, onPreUpgradeNavigation
            )
            // Builds an inline dialog rather than calling showError. The 422 message is therefore
            // shown even when it is blank, because this path has no blank check.
            422 -> {
                val smallDialog = LegacySmallDialog()
                smallDialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
                SmallDialogBuilder(smallDialog)
                    .withTitle(R.string.ag_common_error_title)
                    .withSubtitle(error.message)
                    .withGutter(ActionWithTitle(R.string.action_ok))
                    .show()
            }
            else -> {
                // Example: status 500 with suppressDefaultError false goes to showError(error,
                // onDismiss), which itself shows nothing and calls onDismiss when the message is
                // blank.
                if (!suppressDefaultError) {
                    showError(error, onDismiss)
                } else {
                    // The safe call runs onDismiss only when it is non-null. When
                    // suppressDefaultError is true, this is the only signal the caller gets, since
                    // no dialog appears.
                    onDismiss?.run()
                }
            }
        }
    }

    // Converts both resource ids to MNString and uses the default OK gutter text. Both ids default
    // to R.string.empty, so whether anything appears depends on the blank check in the MNString
    // overload.
    @JvmStatic @JvmOverloads fun showInfo(
        @StringRes titleResId: Int = R.string.empty,
        @StringRes subtitleResId: Int = R.string.empty,
        onDismissed: MNAction? = null,
    ) {
        showInfo(
            MNString.fromStringRes(titleResId),
            MNString.fromStringRes(subtitleResId),
            onDismissed = onDismissed
        )
    }

    // The resource-id variant with caller-supplied gutters. A null rightGutter gives a
    // single-button dialog.
    @JvmStatic @JvmOverloads fun showInfo(
        @StringRes titleResId: Int,
        @StringRes subtitleResId: Int = R.string.empty,
        leftGutter: ActionWithTitle,
        rightGutter: ActionWithTitle? = null,
        onDismissed: MNAction? = null,
    ) {
        showInfo(
            MNString.fromStringRes(titleResId),
            MNString.fromStringRes(subtitleResId),
            leftGutter,
            rightGutter,
            onDismissed
        )
    }

    // Returns before creating any dialog when both title and subtitle are blank. In that case
    // onDismissed is not called, unlike showError(CommandError), which calls its callback when it
    // shows nothing.
    @JvmStatic @JvmOverloads fun showInfo(
        title: MNString,
        subtitle: MNString = MNString.EMPTY,
        gutterText: MNString = MNString.fromStringRes(R.string.action_ok),
        onDismissed: MNAction? = null,
    ) {
        if (title.isBlank && subtitle.isBlank) return

        val smallDialog = LegacySmallDialog()
        smallDialog.addOnDismissListener { MNCallback.safeInvoke( onDismissed ) }
        val builder = SmallDialogBuilder( smallDialog )
        builder.withTitle( title )
        builder.withSubtitle( subtitle )
        // The single gutter gets only a label and no action. The caller learns the outcome only
        // through onDismissed.
        builder.withGutter( ActionWithTitle( gutterText ) )
        builder.show()
    }

    // The same blank early return as the overload above, so a blank title and subtitle again skip
    // both the dialog and onDismissed.
    @JvmStatic @JvmOverloads fun showInfo(
        title: MNString = MNString.EMPTY,
        subtitle: MNString = MNString.EMPTY,
        leftGutter: ActionWithTitle,
        rightGutter: ActionWithTitle? = null,
        onDismissed: MNAction? = null
    ) {
        if (title.isBlank && subtitle.isBlank) return

        val smallDialog = LegacySmallDialog()
        smallDialog.addOnDismissListener { MNCallback.safeInvoke( onDismissed ) }
        val builder = SmallDialogBuilder( smallDialog )
        builder.withTitle( title )
        builder.withSubtitle( subtitle )
        // rightGutter decides between a two-button and a one-button layout. leftGutter is always
        // placed.
        if (rightGutter != null)
            builder.withGutters( leftGutter, rightGutter )
        else
            builder.withGutter( leftGutter )
        builder.show()
    }

    // Asks whether to unblock a member, using their full name in the message. Each gutter sets
    // handled before calling its own callback. The dismiss listener calls onCancel only while
    // handled is still false, so closing the dialog without a button still reports a cancel.
    fun showChatBlockedMemberWarning(
        member: PersonThinData,
        onUnblock: MNAction? = null,
        onCancel: MNAction? = null,
    ) {
        val smallDialog = LegacySmallDialog()
        var handled = false
        smallDialog.addOnDismissListener { if (!handled) MNCallback.safeInvoke(onCancel) }
        SmallDialogBuilder(smallDialog)
            .withTitle(R.string.unblock_member_alert_title)
            .withSubtitle(MNString.fromStringRes(R.string.unblock_member_alert_message, member.fullName))
            .withGutters(
                ActionWithTitle(R.string.action_cancel) { handled = true; MNCallback.safeInvoke(onCancel) },
                ActionWithTitle(R.string.action_confirm) { handled = true; MNCallback.safeInvoke(onUnblock) }
            )
            .show()
    }

    // Shows a confirm or reject prompt described by JSConfirmDialogData. A title or message that
    // is null or blank leaves that part out. Only the title has its HTML stripped; the message is
    // passed through unchanged.
    @JvmStatic
    fun showConfirmationDialog(menuData: JSConfirmDialogData, onSelection: MNConsumer<in Boolean>) {
        LegacySmallDialog().also { smallDialog ->
            SmallDialogBuilder(smallDialog).apply {
                if (menuData.title.isNotBlankOrNull()) withTitle(HtmlUtil.stripHtml(menuData.title))
                if (menuData.message.isNotBlankOrNull()) withSubtitle(menuData.message)

                // A blank custom label falls back to a stock one. For example, confirmTitle ""
                // shows action_ok, while confirmTitle "Send" shows "Send".
                val confirmTitle = if (menuData.confirmTitle.isNotBlank()) MNString.fromString(menuData.confirmTitle) else MNString.fromStringRes(R.string.action_ok)
                val rejectTitle = if (menuData.rejectTitle.isNotBlank()) MNString.fromString(menuData.rejectTitle) else MNString.fromStringRes(R.string.action_cancel)

                // The answers go through the first commit's confirm and reject actions (IndexedAction 7 and 6).
                @Suppress("UNCHECKED_CAST") val answer = onSelection as MNConsumer<in Any>
                withGutters(
                    ActionWithTitle(confirmTitle, app.callbacks.IndexedAction(7, answer)),
                    ActionWithTitle(rejectTitle, app.callbacks.IndexedAction(6, answer))
                )
                Timber.d("Showing Confirmation Dialog...")
                show()
            }
        }
    }

    // Shows a list of rows taken from JSMultiItemMenuData and reports either the chosen item's id
    // or a cancel. The canceled and selected flags are written by the rows and read by the dismiss
    // listener once the dialog closes.
    @JvmStatic
    fun showMultiItemMenuDialog(menuData: JSMultiItemMenuData, onSelection: MNConsumer<in String>, onCancel: MNAction) {
        var canceled = false
        var selected = false

        val smallDialog = LegacySmallDialog()
        // Calls onCancel when the Cancel gutter was tapped or when no item was chosen. Examples:
        // tapping an item sets selected, so no cancel follows; tapping Cancel sets canceled, so
        // onCancel runs; closing without a tap leaves selected false, so onCancel runs.
        smallDialog.addOnDismissListener { if (canceled || !selected) onCancel.run() }
        SmallDialogBuilder(smallDialog).apply {
            if (!menuData.title.isBlank()) withTitle(menuData.title)
            if (!menuData.description.isBlank()) withSubtitle(menuData.description)

            // With allowCancel, an explicit Cancel gutter marks the close as a cancel. Without it,
            // withCancelIfGutterEmpty(false) is set on the builder and no gutter is added.
            if (menuData.allowCancel) {
                withGutter(ActionWithTitle(R.string.action_cancel) {
                    canceled = true
                })
            } else {
                withCancelIfGutterEmpty(false)
            }

            // Rows follow the order of menuData.items. Each lambda captures its own data, so the
            // id passed to onSelection belongs to the row that was tapped.
            for (data in menuData.items){
                addAction(
                    ActionWithTitle(data.text) {
                        selected = true
                        onSelection.accept(data.id)
                    }
                )
            }

            Timber.d("Showing Multi-Item Menu Dialog...")
            show()
        }
    }

    // Offers keep or discard for a dirty draft. The dialog has no dismiss listener, so closing it
    // without a gutter calls neither onKeep nor onDiscard.
    @JvmStatic
    fun showDraftDirtyDiscardDialog(onDiscard: MNAction, onKeep: MNAction) {
        val dialog = LegacySmallDialog()
        val builder = SmallDialogBuilder(dialog)
        builder.withTitle(R.string.dialog_discard_draft_title)
            .withGutters(ActionWithTitle(R.string.action_keep_editing) { onKeep.run() },
                ActionWithTitle(R.string.action_discard) { onDiscard.run() })
            .show()
    }

    // Asks before deleting a comment. Both gutters use action objects built around the same
    // dialog, and only the delete gutter is given onConfirm.
    @JvmStatic
    fun showCommentDeleteConfirm(onConfirm: MNAction) {
        val dialog = LegacySmallDialog()
        SmallDialogBuilder(dialog).apply {
            withTitle(R.string.dialog_delete_comment_title)
            withGutters(
                ActionWithTitle(
                    R.string.action_cancel, actions.DismissDialogAction(dialog, 0)
                ),
                ActionWithTitle(
                    R.string.action_delete, actions.DismissThenRunAction(dialog, onConfirm, 2)
                )
            )
            Timber.d("Showing Comment Delete Confirmation...")
            show()
        }
    }

    // Shows a Compose menu for a comment. Reply is always offered. Edit and Delete are added only
    // when the user hosts or moderates the owning space or wrote the comment.
    fun showCommentMoreDialog(
        context: Context,
        card: PostCard,
        comment: Comment,
        onEdit: MNAction,
        onReply: MNAction,
        onDelete: MNAction,
        onReact: (String) -> Unit = { },
    ) {
        // The permission is computed once, before the dialog content is built, and both
        // conditional rows use that single value.
        val canEditOrDelete = card.owningSpaceTag.isHostOrModerator || comment.isUserComment
        SmallDialog {
            Action(MNString.fromStringRes(R.string.action_reply)) { onReply.run() }
            if (canEditOrDelete) {
                Action(MNString.fromStringRes(R.string.action_edit)) { onEdit.run() }
                Action(MNString.fromStringRes(R.string.action_delete)) { onDelete.run() }
            }
        }.show()
    }

    // Shows an error that the user must answer through one of the two gutters. Dismissal is turned
    // off on the dialog and outside taps are ignored, so each gutter calls smallDialog.dismiss()
    // itself before running its callback.
    @JvmStatic @JvmOverloads fun showUndismissableError(
        title: MNString,
        error: CommandError,
        leftGutterTitle: MNString,
        rightGutterTitle: MNString,
        onLeftGutter: MNAction = MNAction { },
        onRightGutter: MNAction = MNAction { },
    ) {
        val smallDialog = LegacySmallDialog()
        smallDialog.enableDismiss( false )
        val builder = SmallDialogBuilder( smallDialog )
        builder.withTitle( title )
        builder.withAutoDismissOnOutsideClick(false)
        // A null message falls back to the generic text. A blank but non-null message is shown as
        // it is, because this path has no isBlank check.
        builder.withSubtitle(
            error.message?.let {MNString.fromString(it)} ?: MNString.fromStringRes(R.string.generic_error_message)
        )
        builder.withGutters(ActionWithTitle(leftGutterTitle) {
            smallDialog.dismiss()
            onLeftGutter.run()
        },
            ActionWithTitle(rightGutterTitle) {
                smallDialog.dismiss()
                onRightGutter.run()
            })
        builder.show()
    }

    // Offers cancel or retry after a livestream reconnect fails. The dialog has no dismiss
    // listener, so closing it without a gutter calls neither callback.
    fun showFailedReconnectLivestream(
        onNext: MNAction,
        onCancel: MNAction
    ) {
        SmallDialogBuilder().apply {
            withTitle(R.string.livestream_reconnecting_failed_title)
            withSubtitle(R.string.livestream_reconnecting_failed_message)
            withGutters(
                ActionWithTitle(R.string.action_cancel) { onCancel.run() },
                ActionWithTitle(R.string.livestream_reconnect_failed_action) { onNext.run() }
            )
            show()
        }
    }

    // Warns that adding new media replaces the existing media. The title depends only on
    // existingMediaType. The subtitle combines the new type with the text for the existing type,
    // both produced by MediaType helpers.
    fun displayContentReplacementAlertDialog(
        existingMediaType: Int,
        newMediaType: Int,
        onCancel: MNAction,
        onRemoveAndContinue: MNAction
    ) {
        SmallDialogBuilder().apply {
            withTitle(MediaType.getAlertTitleFromMediaType(existingMediaType))
            withSubtitle(MediaType.getAlertSubTitleFromMediaType(newMediaType, MediaType.getExistingMediaTypeText(existingMediaType)))
            withGutters(
                ActionWithTitle(R.string.action_cancel) { onCancel.run() },
                ActionWithTitle(R.string.action_remove_and_continue) { onRemoveAndContinue.run() }
            )
            show()
        }
    }

    // Builds the more menu of the all-member chat. A mute row is added only when the
    // conversation-muting flag is on, and addConversationMuteAction also requires a non-negative
    // conversation id. A Dismiss row with an empty action always follows.
    @JvmStatic fun showAllMemberChatConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    ) {
        val shouldShowConversationMuting = Network.current().isFeatureFlagEnabled(
            FeatureFlag.CONVERSATION_MUTING
        )
        SmallDialogBuilder().also { builder ->
            if (shouldShowConversationMuting) {
                addConversationMuteAction(conversationId, isMuted, builder, onSelectionTapped)
            }
            builder.addAction(
                ActionWithTitle(R.string.action_dismiss) { })
                .withCancelIfGutterEmpty(true)
                .show()
        }
    }

    // Builds the more menu of a group conversation. The mute and edit rows need a stored
    // conversation that is not empty. Example: id 42 found but empty gives only Dismiss; id 42
    // found with messages gives mute (if the flag is on), edit and Dismiss.
    @JvmStatic fun showGroupConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    ) {
        SmallDialogBuilder().also { builder ->
            val conversation = Conversations.findConversationById(conversationId)
            val shouldShowConversationMuting = Network.current().isFeatureFlagEnabled(
                FeatureFlag.CONVERSATION_MUTING
            )
            if (conversation != null && !conversation.isEmpty) {
                if (shouldShowConversationMuting) {
                    addConversationMuteAction(conversationId, isMuted, builder, onSelectionTapped)
                }
                // A negative id skips the edit row even when the conversation exists.
                // addConversationMuteAction applies the same id check to the mute row.
                if (conversationId >= 0L) {
                    builder.addAction(
                        ActionWithTitle(R.string.action_edit_conversation) {
                            onSelectionTapped.accept("edit_conversation")
                        })
                }
            }
            builder.addAction(
                ActionWithTitle(R.string.action_dismiss) { })
                .withCancelIfGutterEmpty(true)
                .show()
        }
    }

    // Builds the more menu of a one-to-one conversation. The follow or unfollow row comes first
    // and is always shown. Mute and edit use the same gating as the group menu. "More options" and
    // Dismiss come last.
    @JvmStatic fun showPairConversationMoreMenu(
        person: Person,
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    ) {
        SmallDialogBuilder().also { builder ->
            val conversation = Conversations.findConversationById(conversationId)
            val shouldShowConversationMuting = Network.current().isFeatureFlagEnabled(
                FeatureFlag.CONVERSATION_MUTING
            )
            val readyToClearOrDelete = conversation != null && !conversation.isEmpty

            DialogUtil.addFollowMemberAction(person, builder, onSelectionTapped)

            if (readyToClearOrDelete) {
                if (shouldShowConversationMuting) {
                    DialogUtil.addConversationMuteAction(
                        conversationId, isMuted, builder, onSelectionTapped
                    )
                }
                if (conversationId >= 0L) {
                    builder.addAction(
                        ActionWithTitle(R.string.action_edit_conversation) {
                            onSelectionTapped.accept("edit_conversation")
                        })
                }
            }
            builder.addAction(
                    ActionWithTitle(R.string.action_more_options) {
                        // The nested menu is built only when "More options" is tapped. The block
                        // or unblock label therefore reflects the blacklist state at that moment.
                        // Its report row has no space id or scheme URL.
                        SmallDialogBuilder().also { moreBuilder ->
                            addBlacklistMemberAction(person, moreBuilder, onSelectionTapped)
                            addReportUserAction(moreBuilder, person, null, null)
                        }.withCancelIfGutterEmpty(true).show()
                    })
                .addAction(
                    ActionWithTitle(R.string.action_dismiss) { })
                .withCancelIfGutterEmpty(true)
                .show()
        }
    }

    // Builds the more menu of a thread. The thread menu never reads the conversation-muting flag,
    // so the mute row depends only on addConversationMuteAction's id check.
    @JvmStatic fun showThreadConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    ) {
        SmallDialogBuilder().also { builder ->
            addConversationMuteAction(conversationId, isMuted, builder, onSelectionTapped)
            builder.addAction(ActionWithTitle(R.string.action_dismiss) { })
                .withCancelIfGutterEmpty(true)
                .show()
        }
    }

    // Appends a mute or unmute row to builder and does nothing for a negative conversationId. The
    // label follows isMuted, but the consumer receives "toggle_mute" either way, so the caller
    // must work out the new state itself.
    fun addConversationMuteAction(
        conversationId: Long,
        isMuted: Boolean,
        builder: SmallDialogBuilder,
        consumer: MNConsumer<String>,
    ) {
        if (conversationId >= 0L) {
            builder.addAction(
                ActionWithTitle(
                    if (isMuted) R.string.action_unmute_conversation else R.string.action_mute_conversation
                ) { consumer.accept("toggle_mute") }
            )
        }
    }

    // Offers a way into a space the user has not joined. When the space is neither access-gated
    // nor joinable, the dialog only shows upsell text with Cancel. Otherwise its View button opens
    // the space's about page. The default onError shows the error through showError.
    @JvmOverloads
    @JvmStatic fun showJoinViaAboutPageOfOwningSpaceDialog(
        spaceId: Long,
        spaceName: MNString,
        isAccessGated: Boolean,
        isJoinable: Boolean,
        routeToNetworkAbout: Boolean = false,
        onSuccess: () -> Unit = { },
        onError: MNConsumer<in CommandError> = MNConsumer { showError(it) }
    ) {
        if (!isAccessGated && !isJoinable) {
            // The arguments are title, subtitle, button label and that button's action. The only
            // button here is a Cancel with an empty action.
            SmallDialog.showInfo(
                MNString.fromStringRes(R.string.upsell_upgrade_title),
                MNString.fromStringRes(R.string.explorables_private_action_upsell, spaceName),
                MNString.fromStringRes(R.string.action_cancel),
                { },
            )
        } else {
            SmallDialog.showInfo(
                MNString.fromStringRes(R.string.ag_common_join_title),
                MNString.fromStringRes(R.string.explorables_visit_about_page, spaceName),
                MNString.fromStringRes(R.string.action_cancel),
                { },
                MNString.fromStringRes(R.string.action_view),
                { FragmentNavigator.showSpaceAbout(spaceId, routeToNetworkAbout, onSuccess, MNConsumer { onError.accept(it) }) },
            )
        }
    }

    // Asks whether to view and join a space. The View gutter calls FragmentNavigator.joinSpace
    // with spaceType and id and passes onSuccess on to it, while Cancel has no action.
    @JvmStatic fun showJoinSpaceConfirmDialog(
        spaceName: MNString,
        spaceType: String,
        id: Long,
        onSuccess: MNAction,
    ) {
        SmallDialogBuilder().apply {
            withTitle(R.string.ag_common_join_title)
            withSubtitle(MNString.fromStringRes(R.string.dialog_join_space_message, spaceName))
            withGutters(
                ActionWithTitle(R.string.action_cancel),
                ActionWithTitle(R.string.action_view) { FragmentNavigator.joinSpace(spaceType, id, onSuccess) }
            )
            show()
        }
    }

    // Reduces an OwnableSpace to the name, type and id that showJoinSpaceConfirmDialog needs. The
    // plain name string is wrapped with MNString.fromString.
    @Deprecated(message = "TODO P&P: Remove this when removing the P&P feature flag as it is no longer needed. See [DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog] for the replacement.")
    @JvmStatic fun legacyShowJoinOwningSpaceDialog(
        space: OwnableSpace,
        onSuccess: MNAction,
    ) {
        showJoinSpaceConfirmDialog(MNString.fromString(space.name), space.type, space.id, onSuccess)
    }

    // The same adapter for a Tag. The tag name is already an MNString, and the type comes from
    // tag.toSpaceType().
    @Deprecated(message = "TODO P&P: Remove this when removing the P&P feature flag as it is no longer needed. See [DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog] for the replacement.")
    @JvmStatic fun legacyShowJoinOwningSpaceDialog(
        tag: Tag,
        onSuccess: MNAction,
    ) {
        showJoinSpaceConfirmDialog(tag.name, tag.toSpaceType(), tag.id, onSuccess)
    }

    // Confirms unlinking a wallet, using the same handled-flag pattern as
    // showChatBlockedMemberWarning. onCancel runs once whether the user taps Cancel or closes the
    // dialog, and onSuccess runs only from Unlink.
    fun showUnlinkWalletDialog(
        isActiveWallet: Boolean,
        onSuccess: MNAction,
        onCancel: MNAction
    ) {
        val smallDialog = LegacySmallDialog()
        var handled = false
        smallDialog.addOnDismissListener { if (!handled) MNCallback.safeInvoke( onCancel ) }
        val builder = SmallDialogBuilder( smallDialog )
        builder.withTitle( R.string.wallet_unlink_wallet_alert_title )
        // Only the active wallet gets an explanatory body. Any other wallet gets an empty
        // subtitle.
        builder.withSubtitle( if (isActiveWallet) MNString.fromStringRes( R.string.wallet_unlink_wallet_body ) else MNString.EMPTY)
        builder.withGutters(ActionWithTitle( R.string.action_cancel ) { handled = true; MNCallback.safeInvoke( onCancel ) },
            ActionWithTitle( R.string.action_unlink ) { handled = true; MNCallback.safeInvoke( onSuccess ) })
        builder.show()
    }

    // Explains why the plan cannot be switched during a trial. oppositePlan's interval text is
    // lowercased and inserted into the body. The dialog has one OK button and no callbacks.
    fun showNoPlanToggleDuringTrialDialog(
        oppositePlan:PlanData
    ) {
        val builder = SmallDialogBuilder()
        builder.withTitle( R.string.dialog_toggle_plan_during_trial_title )
        builder.withSubtitle( MNString.fromStringRes( R.string.dialog_toggle_plan_during_trial_body, oppositePlan.intervalText.withLowerCase()) )
        builder.withGutter( ActionWithTitle(R.string.action_ok) )
        builder.show()
    }

    // Offers two ways to dismiss a prompt. Both rows call dismissPrompt with the same handler,
    // prompt id and callbacks and differ only in the Boolean argument: true for the unsubscribe
    // row and false for the other. A failure shows the error through showError.
    @JvmStatic fun showPromptDismissDialog(
        handler: SubscriptionHandler,
        promptId: String,
        onDismissed: MNAction
    ) {
        SmallDialogBuilder().apply {
            val onFailure = MNConsumer<CommandError> { showError(it) }
            addAction(
                ActionWithTitle(
                    R.string.dialog_prompt_dismiss_unsubscribe_action
                ) {
                    User.current().dismissPrompt(handler, promptId, true, onDismissed, onFailure)
                }
            )
            addAction(
                ActionWithTitle(
                    R.string.dialog_prompt_dismiss_cancel_action
                ) {
                    User.current().dismissPrompt(handler, promptId, false, onDismissed, onFailure)
                }
            )
            show()
        }
    }

    // Shares a post card directly when its privacy allows, and otherwise asks first. If
    // shareSingleInstance is true, card must be an EventCard, because the cast fails at run time
    // for any other card.
    @JvmStatic fun showShareConfirmationDialog( context: Context, card: PostCard, shareSingleInstance: Boolean ) {
        // && binds tighter than ||. The test reads as (flag on && network explorable && space
        // explorable) || (flag off && network public && space PUBLIC). Example: flag off, public
        // network, private space: both halves are false, so the privacy alert appears.
        if (( Network.current().isFeatureFlagEnabled( TransitionalFeatureFlag.PRIVACY_BREAKDOWN ) &&
                    Network.current().isExplorable && card.owningSpaceTag.isExplorable ||
                    !Network.current().isFeatureFlagEnabled( TransitionalFeatureFlag.PRIVACY_BREAKDOWN ) &&
                    Network.current().isPublic && card.owningSpaceTag.isPrivacy(SpacePrivacy.PUBLIC))
        ) {
            if (shareSingleInstance)
                AppUtil.launchShareEventInstanceCard( context, card as EventCard )
            else
                AppUtil.launchShareCard( context, card )
        } else {
            val smallDialog = LegacySmallDialog()
            val builder = SmallDialogBuilder( smallDialog )
            builder.withTitle( R.string.share_content_privacy_alert_title )
            builder.withSubtitle(
                MNString.fromStringRes(
                    R.string.share_content_privacy_alert_message,
                    card.owningSpaceTag.name
                )
            )
            // The share gutter repeats the same single-instance or whole-card choice as the direct
            // path, so confirming gives the same share as when no alert is needed.
            builder.withGutters( ActionWithTitle( R.string.action_cancel, actions.DismissDialogAction(smallDialog, 1) ), ActionWithTitle( R.string.generic_share_to_ycn_title )
                        {
                            if (shareSingleInstance)
                                AppUtil.launchShareEventInstanceCard( context, card as EventCard )
                            else
                                AppUtil.launchShareCard( context, card )
                        } )
            builder.show()
        }
    }

    @JvmStatic fun showMediaChooserDialog(
        mimeTypes: Array<String> = arrayOf("*/*"),
        onDismiss: MNConsumer<MNOptional<LocalFileInfo>>,
    ) {
        val dialog = LegacySmallDialog()
        val builder = SmallDialogBuilder(dialog)
        // Guards against a double report. The callback sets this before dismissing, so the dismiss
        // listener sends the empty result only when the user closed the dialog without picking
        // anything.
        // Every chooser path routes its result here, so onDismiss receives exactly one value,
        // whether that is a file or an empty optional.
        val callback = FileChooserCallback(dialog, onDismiss)
        dialog.addOnDismissListener { if (!callback.handled) MNCallback.safeInvoke(onDismiss, MNOptional.empty()) }
        builder
            // The dialog itself is handed on as the host that receives the capture result. It is
            // dismissed only inside the callback. The camera waits for its permission.
            .addAction(ActionWithTitle(R.string.take_photo, CameraPermissionAction(dialog, callback, 0), false))
            .addAction(ActionWithTitle(R.string.take_video, CameraPermissionAction(dialog, callback, 1), false))
            .addAction(ActionWithTitle(R.string.choose_file, {
                // The callback is passed as the result consumer, so a picked file is reported
                // through callback and the dialog's dismiss listener does not report an empty
                // result as well.
                showFileChooser(dialog, mimeTypes, callback)
            }, false))
            .show()
    }

    // The image-only counterpart of showMediaChooserDialog. It has two PhotoDialogAction rows and
    // the same handled check on dismissal. The file row here applies no MIME filter of its own.
    @JvmStatic fun showImageChooserDialog(onDismiss: MNConsumer<in MNOptional<LocalFileInfo>>) {
        val dialog = LegacySmallDialog()
        val builder = SmallDialogBuilder(dialog)
        val callback = FileChooserCallback(dialog, onDismiss)
        dialog.addOnDismissListener { if (!callback.handled) MNCallback.safeInvoke(onDismiss, MNOptional.empty()) }
        builder
            .addAction(ActionWithTitle(R.string.take_photo, PhotoDialogAction(dialog, callback, 0), false))
            .addAction(ActionWithTitle(R.string.choose_photo_file, PhotoDialogAction(dialog, callback, 1), false))
            .show()
    }

    // Offers block or report for a member. Block toggles the member's blacklist entry through User
    // with the given space id and scheme URL. Report opens showReportReasonsDialog with the same
    // values.
    @JvmStatic fun showReportOrBlockUserDialog(
        person: Person,
        spaceName: String,
        spaceId: Long?,
        customSchemeUrl: String?
    ) {
        val builder = SmallDialogBuilder()
        builder.withTitle(MNString.fromStringRes(R.string.report_content_title, person.firstName))
            .withGutters(
                ActionWithTitle(R.string.report_content_title_block_action) {
                    User.current().toggleMemberBlacklist(person.id, spaceId, customSchemeUrl)
                },
                ActionWithTitle(R.string.report_content_title_report_action) {
                    showReportReasonsDialog(person, spaceId, customSchemeUrl)
                }).show()
    }

    // Lists four report reasons. Each row passes its own string resource id to reportMember as the
    // reason, so one id serves as both the label and the value sent.
    @JvmStatic fun showReportReasonsDialog(person: Person, spaceId: Long?, customSchemeUrl: String?) {
        SmallDialogBuilder().apply {
            withTitle(MNString.fromStringRes(R.string.report_content_reason_title, person.firstName))
            addAction(ActionWithTitle(R.string.report_content_reason_violence) { User.current().reportMember(person.id, spaceId, customSchemeUrl, R.string.report_content_reason_violence) })
            addAction(ActionWithTitle(R.string.report_content_reason_harm) { User.current().reportMember(person.id, spaceId, customSchemeUrl, R.string.report_content_reason_harm) })
            addAction(ActionWithTitle(R.string.report_content_reason_illegal) { User.current().reportMember(person.id, spaceId, customSchemeUrl, R.string.report_content_reason_illegal) })
            addAction(ActionWithTitle(R.string.report_content_reason_other) { User.current().reportMember(person.id, spaceId, customSchemeUrl, R.string.report_content_reason_other) })
            show()
        }
    }

    // Builds a member's more menu: follow or unfollow, Message when chat is allowed, Report unless
    // the member is the current user, and "More options". The top Report row passes no space,
    // while the nested report row passes spaceContextId.
    @JvmStatic fun showMemberMoreOptions(person: Person, spaceContextId: Long, onSelectionTapped: MNConsumer<String>) {
        SmallDialogBuilder().also { builder ->
            addFollowMemberAction(person, builder, onSelectionTapped)

            // canChatWithCurrentUser is checked while the menu is built, so the Message row
            // reflects the member's state at that moment.
            if (person.canChatWithCurrentUser())
                builder.addAction(
                    ActionWithTitle(R.string.action_message) {
                        FragmentNavigator.showConversationWith(person)
                    }
                )
            if (!person.isCurrentUser)
                builder.addAction(
                    ActionWithTitle(R.string.person_options_title_report) {
                        showReportReasonsDialog(person, null, null)
                    }
                )

            builder.addAction(
                ActionWithTitle(R.string.action_more_options) {
                    SmallDialogBuilder().also { moreBuilder ->
                        addBlacklistMemberAction(person, moreBuilder, onSelectionTapped)
                        addReportUserAction(moreBuilder, person, spaceContextId, null)
                    }.withCancelIfGutterEmpty(true).show()
                })
                .withCancelIfGutterEmpty(true)
                .show()
        }
    }

    // Chooses the row from the current follow state. A followed member gets an unfollow label and
    // the key "unfollow"; anyone else gets a follow label and the key "follow". Both labels
    // include the member's first name.
    fun addFollowMemberAction(
        person: Person,
        builder: SmallDialogBuilder,
        consumer: MNConsumer<String>
    ) {
        if (User.current().hasFollowedMember(person.id))
            builder.addAction(
                ActionWithTitle(
                    MNString.fromStringRes(R.string.person_options_title_unfollow, person.firstName)
                ) { consumer.accept("unfollow") }
            )
        else
            builder.addAction(
                ActionWithTitle(
                    MNString.fromStringRes(R.string.person_options_title_follow, person.firstName)
                ) { consumer.accept("follow") }
            )
    }

    // Chooses block or unblock from the user's blacklist. A member already listed gets the unblock
    // label and the key "unblock"; anyone else gets "block".
    @JvmStatic fun addBlacklistMemberAction(
        person: Person,
        builder: SmallDialogBuilder,
        consumer: MNConsumer<String>,
    ) {
        if (User.current().hasBlacklistedMember(person.id))
            builder.addAction(
                ActionWithTitle(
                    MNString.fromStringRes(R.string.action_unblock_person_alert_title, person.firstName)
                ){ consumer.accept("unblock") }
            )
        else
            builder.addAction(
                ActionWithTitle(
                    MNString.fromStringRes(R.string.action_block_person_title, person.firstName)
                ) { consumer.accept("block") }
            )
    }

    // Appends a "report <first name>" row that opens the reasons dialog with the given space id
    // and scheme URL, either of which may be null.
    @JvmStatic fun addReportUserAction(
        builder: SmallDialogBuilder,
        person: Person,
        spaceId: Long?,
        customSchemeUrl: String?
    ) {
        builder.addAction(
            ActionWithTitle(
                MNString.fromStringRes(R.string.action_report_person, person.firstName)
            ) { showReportReasonsDialog(person, spaceId, customSchemeUrl) }
        )
    }

    // The Compose version of addReportUserAction, for SmallDialogScope content.
    @Composable
    fun SmallDialogScope.ReportUserComposeAction(
        person: Person,
        spaceId: Long? = null,
        customSchemeUrl: String? = null
    ) {
        val title = MNString.fromStringRes(R.string.action_report_person, person.firstName)
        // remember keeps the same click lambda across recompositions and rebuilds it only when
        // person, spaceId or customSchemeUrl changes, so Action receives a stable handler.
        val onClick = remember(person, spaceId, customSchemeUrl) {
            { showReportReasonsDialog(person, spaceId, customSchemeUrl) }
        }
        Action(title, onClick)
    }

    // Hides a post or blocks its creator, depending on types. A dark loading overlay is shown
    // before the request starts. Success and failure each close the overlay on their own path, and
    // the failure path then shows the error.
    fun togglePostBlacklist(
        card: PostCard,
        types: BlacklistTypes,
        onSuccess: MNAction?,
        onDismiss: MNConsumer<MoreMenuResult>
    ) {
        LoadingDialog.showDark()
        User.current().togglePostBlacklist(
            FragmentNavigator.subscriptionHandler,
            card.postId,
            card.creator.id,
            types,
            true,
            // Closes the loading overlay, runs onSuccess, then reports result 8 to the menu.
            @Suppress("UNCHECKED_CAST") actions.LoadingCloseAction(onSuccess ?: MNAction { }, onDismiss as MNConsumer<Any?>),
            {
                // The overlay is closed before the error dialog opens, so the two do not overlap.
                LoadingDialog.close()
                showError(it)
            }
        )
    }

    // Mutes or unmutes a post and reports the menu result. A first-time mute is confirmed in a
    // dialog; an unmute or a repeated mute runs straight away.
    fun handlePostMuteToggle(
        card: PostCard,
        mute: Boolean,
        onDismiss: MNConsumer<MoreMenuResult>
    ) {
        // menuResult starts at 0. Confirming sets it to 100, which tells the dismiss listener that
        // toggleMute, which has onDismiss, will report the outcome. Example: tapping Cancel leaves
        // 0, so the listener reports MoreMenuResult.create(0).
        val menuResult = AtomicInteger(0)
        val dialog = LegacySmallDialog()
        dialog.addOnDismissListener {
            val result = menuResult.get()
            if (result != 100) {
                MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(result))
            }
        }
        val onConfirm = MNAction {
            menuResult.set(100)
            card.toggleMute(mute, onDismiss)
        }
        // Only a first-time mute is confirmed. Otherwise onConfirm runs at once and the dialog is
        // never shown, so only toggleMute reports back.
        if (mute && !card.hasCurrentUserMutedBefore) {
            SmallDialogBuilder(dialog).apply {
                withTitle(MNString.fromStringRes(R.string.dialog_mute_post_title, card.postTypeFriendly))
                withSubtitle(MNString.fromStringRes(R.string.dialog_mute_post_message, card.postTypeFriendly))
                withGutters(
                    ActionWithTitle(R.string.action_cancel),
                    ActionWithTitle(R.string.action_mute, onConfirm)
                )
                show()
            }
        } else {
            MNCallback.safeInvoke(onConfirm)
        }
    }

    // Confirms hiding a post. Cancel reports MoreMenuResult.create(0), and Hide goes to
    // togglePostBlacklist with POST and no extra success action. The dialog has no dismiss
    // listener, so closing it without a gutter reports nothing.
    fun showHidePostDialog(card: PostCard, onDismiss: MNConsumer<MoreMenuResult>) {
        SmallDialogBuilder().apply {
            withTitle(MNString.fromStringRes(R.string.dialog_hide_post_title, card.postTypeFriendly))
            withSubtitle(MNString.fromStringRes(R.string.dialog_hide_post_message, card.postTypeFriendly))
            withGutters(
                ActionWithTitle(R.string.action_cancel) {
                    MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(0))
                },
                ActionWithTitle(R.string.action_hide) {
                    togglePostBlacklist(card, BlacklistTypes.POST, null, onDismiss)
                }
            )
            show()
        }
    }

    // Lists three report reasons, with the subtitle serving as the heading. Each row passes its
    // resource id as the reason together with onReported, which marks the card as reported, and
    // the menu's onDismiss.
    fun showReportPostDialog(card: PostCard, onDismiss: MNConsumer<MoreMenuResult>) {
        val onReported = MNAction { card.markReported() }
        SmallDialogBuilder().apply {
            withSubtitle(R.string.report_post_reason_title)
            addAction(ActionWithTitle(R.string.report_post_reason_spam) {
                card.report(R.string.report_post_reason_spam, onReported, onDismiss)
            })
            addAction(ActionWithTitle(R.string.report_post_reason_offensive) {
                card.report(R.string.report_post_reason_offensive, onReported, onDismiss)
            })
            addAction(ActionWithTitle(R.string.report_post_reason_other) {
                card.report(R.string.report_post_reason_other, onReported, onDismiss)
            })
            show()
        }
    }

    // Confirms blocking a post's creator. Cancel reports result 0. Block goes through
    // togglePostBlacklist with USER, and its success action synchronizes AppSession.
    fun showUserBlockConfirmationDialog(card: PostCard, onDismiss: MNConsumer<MoreMenuResult>) {
        SmallDialogBuilder(LegacySmallDialog()).apply {
            withTitle(MNString.fromStringRes(R.string.dialog_block_user_title, card.creator.firstName))
            withSubtitle(R.string.dialog_block_user_message)
            withGutters(
                ActionWithTitle(R.string.action_cancel) {
                    MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(0))
                },
                ActionWithTitle(R.string.action_block) {
                    togglePostBlacklist(card, BlacklistTypes.USER, MNAction { AppSession.synchronize() }, onDismiss)
                }
            )
            show()
        }
    }

    // Builds a space's more menu. A GreenRoom gets only a Hide row. Any other space gets Share,
    // then, depending on permissions, Invite, Find a room, chat mute, Leave and group management,
    // in that order.
    fun showSpaceMoreMenu(space: OwnableSpace) {
        val spaceId = space.id
        LegacySmallDialog().also { dialog ->
            SmallDialogBuilder(dialog).also {
                if (space is GreenRoom) {
                    it.addAction(
                        ActionWithTitle(
                            MNString.fromStringRes( R.string.action_hide )
                        ) { User.current().hideSpace(spaceId) }
                    )
                } else {
                    it.addAction(
                        ActionWithTitle(
                            MNString.fromStringRes( R.string.action_share_this_space )
                        ) { AppUtil.launchShareSpace(space) }
                    )
                    if (space.canInvite())
                        it.addAction(
                            ActionWithTitle(
                                MNString.fromStringRes( R.string.action_invite_a_member )
                            ) { FragmentNavigator.showInviteMembers(spaceId) }
                        )
                    if (space.canCurrentUserGoLive)
                        it.addAction(
                            ActionWithTitle(
                                R.string.find_a_room
                            ) { FragmentNavigator.showRooms(space) }
                        )
                    (space as? SolmeBex)?.chatFeature?.also { chat ->
                        if (chat.isEnabled) {
                            // The muted state comes from the stored conversation when one exists,
                            // and from the user's saved setting for this space otherwise. Example:
                            // no stored conversation and a saved mute gives an unmute label.
                            val conversation = Conversations.findConversationById(spaceId)
                            val isSpaceChatMuted =
                                conversation?.isMuted
                                    ?: User.current().hasMutedSpaceChatConversation(spaceId)
                            val actionTextRes =
                                if (isSpaceChatMuted)
                                    R.string.action_unmute_chat
                                else
                                    R.string.action_mute_chat
                            // isSpaceChatMuted is read when the menu is built, so the new state
                            // sent later is its opposite from that moment, not from the time of
                            // the tap.
                            val action = MNAction {
                                User.current().setSpaceChatMuted(spaceId, !isSpaceChatMuted)
                            }
                            // conversation may be null here, and toggleMute receives it together
                            // with the space id. The third argument true differs from the false
                            // passed by the file chooser rows.
                            it.addAction(
                                ActionWithTitle(
                                    MNString.fromStringRes(actionTextRes, chat.name),
                                    { Conversations.toggleMute(conversation, spaceId, !isSpaceChatMuted, action) },
                                    true
                                )
                            )
                        }
                    }
                    if (space.isMember)
                        it.addAction(
                            ActionWithTitle(
                                MNString.fromStringRes( R.string.action_leave_space )
                            ) { FragmentNavigator.showLeaveSpace(spaceId) }
                        )
                    if (space.isHostOrModerator)
                        it.addAction(
                            ActionWithTitle(space.groupManagementTitle) {
                                FragmentNavigator.showGroupManagement(space)
                            }
                        )
                }
            }.show()
        }
    }

    // Shows the extra post menu in Compose, using the same 100 rule as handlePostMuteToggle. The
    // dismissal reports menuResult unless the content set 100 to show that a result has already
    // been sent.
    @JvmStatic fun showAdditionalMoreMenu(card: PostCard, feedContext: Int, onDismiss: MNConsumer<MoreMenuResult>) {
        // The feed-context check is done once, before the dialog is built, and passed to the
        // content as a Boolean.
        val isValidFeedContext = FeedContext.isValidContext(feedContext)
        val menuResult = AtomicInteger(0)

        SmallDialog(
            onDismissed = {
                val result = menuResult.get()
                if (result != 100) {
                    MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(result))
                }
            },
        ) {
            // Hide is offered only for feed contexts that FeedContext accepts.
            actions.PostMoreMenuContent(menuCallback(onDismiss), card, menuResult, isValidFeedContext)(this)
        }.show()
    }

    // Shows the menu of a post that is still processing. There is no onDismissed handler, so
    // closing it reports nothing; results reach onDismiss only through menuCallback.
    @JvmStatic fun showProcessingPostMoreMenu(card: PostCard, onDismiss: MNConsumer<MoreMenuResult>) {
        SmallDialog { actions.ProcessingPostMoreMenuContent(card, menuCallback(onDismiss))(this) }.show()
    }

    // Builds the RSVP list menu: add to calendar always, message attendees when allowed, and the
    // month calendar for recurring events. The calendar row passes the post id as a decimal
    // string.
    @JvmStatic fun showRsvpMembersListMoreMenu(
        card: EventCard,
        preSelectedOption: RsvpResponse,
        onShowFilteredCalendar: MNConsumer<String>
    ) {
            SmallDialogBuilder().also {
                it.addAction(
                    ActionWithTitle(
                        R.string.calendar_more_options_add_to_calendar
                    ) { AppUtil.addEventToCalendar(card) }
                )
                if (card.canCurrentUserMessage) {
                    it.addAction(
                        ActionWithTitle(R.string.action_message_attendees) {
                            FragmentNavigator.showRsvpMessageComposer(card, preSelectedOption)
                        })
                }
                if (card.isRecurring)
                    it.addAction(
                        ActionWithTitle(R.string.view_all_events_calendar_month) {
                            onShowFilteredCalendar.accept(card.postId.toString())
                        }
                    )
                it.withCancelIfGutterEmpty(true)
                it.show()
            }
        }

    // Opens a post's main menu, or a join prompt when the user is not a member of the owning
    // space. A member gets the Compose menu with the same 100 dismissal rule as
    // showAdditionalMoreMenu.
    @JvmStatic fun showRootMoreMenu(
        context: Context,
        card: PostCard,
        feedContext: Int,
        onDismiss: MNConsumer<MoreMenuResult>
    ) {
                if (!card.owningSpaceTag.isMember) {
                    if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
                        val tag = card.owningSpaceTag
                        // The fifth argument, routeToNetworkAbout, is true only when
                        // CTA_NAVIGATION_FLOWS is on. Then a limited member needs only missing
                        // plan access, while any other user also needs a space that is not
                        // joinable. Example: flag on, not limited, no plan access, joinable gives
                        // false.
                        showJoinViaAboutPageOfOwningSpaceDialog(
                            tag.id,
                            tag.name,
                            tag.isAccessGated,
                            tag.isJoinable,
                            Network.current().isFeatureFlagEnabled(
                                TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS
                            ) && if (User.current().isLimitedMember)
                                !tag.hasSpaceAboutPlanAccess
                            else
                                !tag.hasSpaceAboutPlanAccess && !tag.isJoinable,
                            onSuccess = { },
                            onError = MNConsumer { showError(it) },
                        )
                    } else {
                        // Without the privacy flag, the legacy confirm is used. Its success action
                        // calls showRootMoreMenu again with the same arguments, so membership is
                        // checked again after the join.
                        legacyShowJoinOwningSpaceDialog(
                            card.owningSpaceTag,
                            MNAction { showRootMoreMenu(context, card, feedContext, onDismiss) }
                        )
                    }
                    // The early return keeps a non-member from reaching the menu and its result
                    // reporting, so onDismiss is never called on this path.
                    return
                }
                val menuResult = AtomicInteger(0)
                SmallDialog(
                    onDismissed = {
                        val result = menuResult.get()
                        if (result != 100) {
                            MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(result))
                        }
                    },
                ) {
                    actions.PostMoreMenuContent2(this, card, context, menuCallback(onDismiss), feedContext, menuResult)
                }.show()
            }

    // Offers cancel or try again after a livestream fails to start. Each gutter runs its callback,
    // and a close without a gutter runs neither.
    fun showUnableStartLivestream(
        onSuccess: MNAction,
        onCancel: MNAction
    ) {
        SmallDialogBuilder().apply {
            withTitle(R.string.livestream_dialog_unable_to_start_text)
            withGutters(
                ActionWithTitle(R.string.action_cancel) { onCancel.run() },
                ActionWithTitle(R.string.livestream_dialog_try_again) {
                    onSuccess.run()
                }
            )
            show()
        }
    }

    // Confirms moving on after a contact import. The OK gutter runs onSuccess, while Cancel and
    // any other close run nothing.
    fun showImportContactsAcknowledgeDialog(onSuccess: MNAction) {
        SmallDialogBuilder()
            .withTitle(R.string.dialog_import_results_title)
            .withSubtitle(R.string.import_contacts_navigation_dialog_subtitle)
            .withGutters(
                ActionWithTitle(R.string.action_cancel),
                ActionWithTitle(R.string.action_ok, onSuccess))

            .show()
    }

    // Confirms leaving a livestream. Only the confirm gutter runs onConfirmed.
    fun showLeaveLivestreamConfirm(
        onConfirmed: MNAction
    ) {
        SmallDialogBuilder()
            .withTitle( R.string.livestream_dialog_leave_func_title )
            .withSubtitle( R.string.livestream_dialog_leave_func_message )
            .withGutters(
                ActionWithTitle( R.string.action_cancel ),
                ActionWithTitle( R.string.action_confirm ) { onConfirmed.run() }
            )
            .show()
    }

    // Asks which wallet to add. Each row passes its WalletProvider constant to onDismiss. The
    // dialog has no cancel gutter or dismiss listener, so closing it reports nothing.
    fun showAddWalletDialog(
        onDismiss: MNConsumer<WalletProvider>
    ) {
        SmallDialogBuilder()
            .withSubtitle( R.string.dialog_add_wallet_subtitle )
            .addAction(
                ActionWithTitle( R.string.login_options_metamask_title ) {
                    onDismiss.accept( WalletProvider.METAMASK )
                } )
            .addAction(
                ActionWithTitle( R.string.login_options_coinbase_title ) {
                    onDismiss.accept( WalletProvider.COINBASE )
                } )
            .show()
    }

    // The comment counterpart of the post share check. It tests only that the network and space
    // are explorable and never reads the privacy feature flag, so a public, non-explorable space
    // still gets the alert.
    @JvmStatic fun showShareConfirmationDialog(
        context: Context,
        comment: Comment
    ) {
        if (Network.current().isExplorable && comment.card.owningSpaceTag.isExplorable)
            AppUtil.launchShareCard(context, comment)
        else {
            val smallDialog = LegacySmallDialog()
            val builder = SmallDialogBuilder(smallDialog)
            builder.withTitle( R.string.share_content_privacy_alert_title )
            builder.withSubtitle(
                MNString.fromStringRes( R.string.share_content_privacy_alert_message,
                    comment.card.owningSpaceTag.name ) )
            // The share gutter hands the context and comment to an ActionDispatcher rather than
            // calling AppUtil.launchShareCard directly as the direct path does.
            builder.withGutters(
                ActionWithTitle( R.string.action_cancel, actions.DismissDialogAction(smallDialog, 1) ),
                ActionWithTitle( R.string.generic_share_to_ycn_title, app.deferred.ActionDispatcher(context, comment, 16) ) )
            builder.show()
        }
    }

    // Tells the user the app is already installed, with a single Continue button whose label is
    // uppercased.
    fun showAppAlreadyDownloadedDialog() {
        SmallDialogBuilder(LegacySmallDialog())
            .withTitle( R.string.nfc_option_dialog_app_already_downloaded )
            .withGutter( ActionWithTitle( MNString.fromStringRes( R.string.action_continue ).withUpperCase() ) )
            .show()
    }

    // Asks what to do with an unsaved quick post. A new draft gets keep (true) and discard draft
    // (false), while an edit gets only discard changes (false). Closing the dialog reports
    // nothing.
    fun showSaveOrRevertPostDraftDialog(
        draftPost: DraftQuickPost,
        onNext: MNConsumer<Boolean>
    ) {
        SmallDialogBuilder().apply {
            withTitle( R.string.post_create_edit_confirm_save_or_revert_dialog_title )

            if ( !draftPost.isEditing )
                addAction( ActionWithTitle( R.string.action_keep_as_draft) { onNext.accept(true) } )
            addAction( ActionWithTitle( if ( draftPost.isEditing ) R.string.action_discard_changes else R.string.action_discard_draft ) { onNext.accept(false) } )

            show()
        }
    }

    // Asks whether a recurring-event action applies to one event or to all of them. The title
    // comes from RepeatEventAction.getDisplayString(action). The down arrow is shown on rows where
    // isTerminalAction is false.
    @JvmStatic fun showSingleVsAllInstanceDialog(
        action: Int,
        isTerminalAction: Boolean,
        onSingleEventClickHandler: MNAction,
        onAllEventsClickHandler: MNAction
    ) {
        SmallDialogBuilder().apply {
            withTitle(RepeatEventAction.getDisplayString(action))

            // When action is 2, the single-event row comes first and the second row uses the
            // future-events text with its arrow always shown. For any other value, the all-events
            // row comes first.
            if ( action == 2 ) {
                addAction(
                    ActionWithTitle(MNString.fromStringRes(R.string.this_event)
                        .withConditionalDownArrow(!isTerminalAction),
                        onSingleEventClickHandler
                    )
                )
                addAction(
                    ActionWithTitle(MNString.fromStringRes(R.string.delete_this_future_events_text)
                        .withConditionalDownArrow( true ), onAllEventsClickHandler)
                )
            } else {
                addAction(
                    ActionWithTitle(MNString.fromStringRes(R.string.all_events)
                        .withConditionalDownArrow(!isTerminalAction),
                        onAllEventsClickHandler
                    )
                )
                addAction(
                    ActionWithTitle(MNString.fromStringRes(R.string.this_event)
                        .withConditionalDownArrow( !isTerminalAction ), onSingleEventClickHandler)
                )
            }

            show()
        }
    }


    // Lists the post types the user may switch to in the owning space: tip, poll, event, article
    // and discussion. Each row dismisses the dialog before passing its ChoiceType, and the menu is
    // not shown when no row qualifies.
    fun showCreatePostMenuDialog(
        draftPost: DraftPost<out PostCard?>,
        onTypeChoiceListener: MNConsumer<Int>,
    ) {
        // The owning space is read once, and every canCreate check uses it. The discussion row is
        // gated by the "poll" permission.
        val owningSpace = draftPost.owningSpaceTagWithFallback
        LegacySmallDialog().also { dialog ->
            SmallDialogBuilder(dialog).apply {
                if (
                    draftPost.postType != "tip"
                    && User.current().canCreate(owningSpace, "tip")
                ) {
                    addAction(
                        ActionWithTitle(R.string.action_tip) {
                            dialog.dismiss()
                            onTypeChoiceListener.accept(ChoiceType.CREATE_TIP)
                        }
                    )
                }
                // The poll row is hidden only for a DraftPoll whose pollType is empty. Any other
                // draft, or a poll with a type, still shows it when polls are allowed.
                if (
                    (draftPost !is DraftPoll
                            || draftPost.pollType != "")
                    && User.current().canCreate(owningSpace, "poll")
                ) {
                    addAction(
                        ActionWithTitle(R.string.action_poll) {
                            dialog.dismiss()
                            onTypeChoiceListener.accept(ChoiceType.CREATE_POLL)
                        }
                    )
                }

                val user = User.current()
                if (user.canCreate(owningSpace, "event")) {
                    addAction(
                        ActionWithTitle(R.string.action_event) {
                            dialog.dismiss()
                            onTypeChoiceListener.accept(ChoiceType.CREATE_EVENT)
                        }
                    )
                }
                if (user.canCreate(owningSpace, "article")) {
                    addAction(
                        ActionWithTitle(R.string.action_article) {
                            dialog.dismiss()
                            onTypeChoiceListener.accept(ChoiceType.CREATE_ARTICLE)
                        }
                    )
                }
                if (user.canCreate(owningSpace, "poll")) {
                    addAction(
                        ActionWithTitle(R.string.action_quick_discussion) {
                            dialog.dismiss()
                            onTypeChoiceListener.accept(ChoiceType.CREATE_DISCUSSION)
                        }
                    )
                }

                // Returning before show() leaves the dialog unshown when the user can create none
                // of these types.
                if (!hasActions()) return
                show()
            }
        }
    }

    // Lists the poll kinds the draft can switch to. Each kind is hidden when the draft is already
    // a DraftPoll of that type. Example: a "list" poll shows only the many-choices and percentage
    // rows, while any draft that is not a poll shows all three.
    fun showCreatePollMenuDialog(
        draftPost: DraftPost<out PostCard?>,
        onTypeChoiceListener: MNConsumer<Int>,
    ) {
        LegacySmallDialog()
            .also { dialog ->
                SmallDialogBuilder(dialog).apply {
                    if (
                        (draftPost !is DraftPoll
                                || draftPost.pollType != "list")
                    ) {
                        addAction(
                            ActionWithTitle(R.string.action_one_choice_poll) {
                                dialog.dismiss()
                                onTypeChoiceListener.accept(ChoiceType.CREATE_LIST_POLL)
                            }
                        )
                    }

                    if (
                        (draftPost !is DraftPoll
                                || draftPost.pollType != "continuous")
                    ) {
                        addAction(
                            ActionWithTitle(R.string.action_many_choices_poll) {
                                dialog.dismiss()
                                onTypeChoiceListener.accept(ChoiceType.CREATE_CONTINUOUS_POLL)
                            }
                        )
                    }

                    if (
                        (draftPost !is DraftPoll
                                || draftPost.pollType != "percentage")
                    ) {
                        addAction(
                            ActionWithTitle(R.string.action_percentage_poll) {
                                dialog.dismiss()
                                onTypeChoiceListener.accept(ChoiceType.CREATE_PERCENTAGE_POLL)
                            }
                        )
                    }

                    if (!hasActions()) return
                    show()
                }
            }
    }

    // Warns that starting a new subscription overlaps one that is being cancelled. The
    // subscribe-or-purchase verb and the bundle name appear in both the title and the body. The
    // body also shows the cancelling subscription's end date, formatted as month, day and year.
    fun showExpiringNetworkSubscriptionDialog(
        bundle: BundleThinData,
        plan: PlanData,
        onResult: MNConsumer<Boolean>
    ) {
        SmallDialogBuilder().also {
            it.withTitle(MNString.fromStringRes(R.string.upsell_switching_billing_title_format,
                PaymentUtils.getSubscribeToOrPurchase(plan), bundle.getName()))
            it.withSubtitle(MNString.fromStringRes(R.string.upsell_switching_billing_body_format,
                TimeKeeper.formatMonthDayYear(
                    User.current().getCancelingNetworkSubscriptionEndDate()),
                PaymentUtils.getSubscribeToOrPurchase(plan), bundle.getName()))

            // Cancel reports false and the buy gutter reports true. Its label is derived from
            // plan.
            it.withGutters(
                ActionWithTitle( R.string.action_cancel ) { onResult.accept(false) },
                ActionWithTitle( PaymentUtils.getBuyButtonShortDefinitive( plan ) )
                    { onResult.accept(true) }
            )

            it.show()
        }
    }

    // Points the user to the system notification settings. Only the confirm gutter opens them, and
    // Cancel has no action.
    fun showPushNotificationsDisabledDialog() {
        SmallDialogBuilder()
            .withTitle(R.string.push_notifications_turned_off_alert_dialog_title)
            .withGutters(
                ActionWithTitle( R.string.action_cancel ),
                ActionWithTitle( R.string.push_notifications_turned_off_alert_dialog_confirm ) {
                    ExternalServiceHelper.openNotificationSettings()
                }
            )
            .show()
    }

    // Picks a file and reports it to onDismiss. When every MIME type is an image or video type,
    // the media gallery opens. Otherwise a GET_CONTENT intent is sent, and its result comes back
    // to dialog.
    @JvmStatic fun showFileChooser(
        dialog: MBDialog,
        mimeTypes: Array<String>,
        onDismiss: MNConsumer<MNOptional<LocalFileInfo>>
    ) {
        // all() returns true for an empty array, so the isNotEmpty guard sends an empty array to
        // the generic picker instead of the gallery.
        val openMediaGallery =
            mimeTypes.isNotEmpty() && mimeTypes.all { MimeType.isImageOrVideoType(it) }
        if (openMediaGallery) {
            ExternalServiceHelper.openMediaGallery(mimeTypes, dialog, onDismiss)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            if (mimeTypes.isNotEmpty() && mimeTypes.first() != "*/*") {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            // A fresh request code lets the handler ignore activity results meant for other
            // requests on the same dialog.
            val requestCode = IdFactory.generateActivityResultRequestCode()

            // The handler is installed before startActivityForResult is called, so it is already
            // in place when the result arrives.
            dialog.setActivityResultHandler { resultRequestCode, resultCode, data ->
                if (resultRequestCode == requestCode) {
                    MNCallback.safeInvoke(onDismiss, LocalFileInfo.fromActivityResult(dialog, resultCode, data))
                }
            }

            dialog.startActivityForResult(intent, requestCode)
        }
    }

    // Builds the more menu of a profile's event list: a recommend-event row, then a row that opens
    // the person's events. That second row's label depends on whether the profile belongs to the
    // current user.
    @JvmStatic fun showProfileEventsListMoreMenu(person: Person) {
        val builder = SmallDialogBuilder()
        builder.addAction(
            ActionWithTitle( R.string.profile_recommend_event ) {
                FragmentNavigator.showEventRecommendations()
            }
        )
        val title = if (person.isCurrentUser)
            MNString.fromStringRes(R.string.profile_block_member)
        else
            MNString.fromStringRes(R.string.profile_option_block, person.firstName)

        builder.addAction(
            ActionWithTitle(title) {
                FragmentNavigator.showProfileEvents(person)
            }
        )
        builder.withCancelIfGutterEmpty( true ).show()
    }

    /** The more menu of a course lesson: its post's menu. */
    @JvmStatic fun showRootMoreMenu(
        context: Context,
        item: com.syrino.android.features.course.data.CourseItem,
        feedContext: Int,
        onDismiss: MNConsumer<in MoreMenuResult>
    ) = showRootMoreMenu(context, item.post, feedContext, MNConsumer { com.syrino.android.app.callbacks.MNCallback.safeInvoke(onDismiss, it) })

    /** Adds the dialog's "Report <member>" row; it asks why the member is reported. */
    @androidx.compose.runtime.Composable
    fun reportUserComposeAction(scope: SmallDialogScope, person: Person, contentId: Long, contentType: String) =
        scope.Action(MNString.fromStringRes(R.string.action_report_person, person.firstName)) {
            // contentId and contentType appear only in this log line. The reasons dialog gets no
            // space id or scheme URL.
            Timber.d("Report $contentType $contentId by ${person.id}")
            showReportReasonsDialog(person, null, null)
        }

    /** The post menus' callback: hands the menu's results to [onDismiss], nothing else. */
    private fun menuCallback(onDismiss: MNConsumer<MoreMenuResult>) =
        MNConsumer<Any?> { if (it is MoreMenuResult) onDismiss.accept(it) }
}
