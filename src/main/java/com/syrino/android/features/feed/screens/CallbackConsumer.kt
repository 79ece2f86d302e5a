/*
 * Handles a callback value by switching on an index fixed at construction: acceptThrows casts its
 * argument to the type the chosen case expects, then reports an error, opens a screen, re-renders
 * a component or sends an analytics event. Most cases cast to CommandError and differ in whether
 * they log it, close the loading dialog first, or show it as a dialog or as a toast. The instance
 * is Serializable, so the chosen case is kept with the object. An argument of the wrong type for
 * the chosen index fails the cast with a ClassCastException.
 */
package com.syrino.android.features.feed.screens

import androidx.core.util.PatternsCompat
import callbacks.DebouncedBiConsumerImpl

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.onboarding.internal.DismissListener
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.FollowMoreOptionsCallback
import com.syrino.android.features.profile.screens.LinkResolvedCallback
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

// Shared consumer; the behaviour is chosen by caseIndex.
class CallbackConsumer(val caseIndex: Int) : Serializable, MNConsumer<Any?> {
    /**
     * A failed cast or a throw from a handler leaves this method unhandled, so the caller must
     * deal with it.
     */
    override fun acceptThrows(arg: Any?) {
        when (caseIndex) {
            0 -> {
                val e = arg as CommandError
                DialogUtil.showError(e)
            }
            1 -> {
                val e = arg as CommandError
                DialogUtil.showError(e)
            }
            2 -> {
                val e = arg as CommandError
                DialogUtil.showError(e)
            }
            3 -> {
                val e = arg as CommandError;
                Timber.e("Failed to delete comment: ${e.message}")
                DialogUtil.showError(e)
            }
            4 -> {
                val e = arg as CommandError;
                // The loading dialog is closed before the error is shown, so it is not left open
                // after the request has failed.
                LoadingDialog.close()
                DialogUtil.showError(e)
            }
            5 -> {
                val e = arg as CommandError;
                LoadingDialog.close()
                Timber.w(e)
                DialogUtil.showError(e)
            }
            6 -> {
                val model = arg as InviteRequestUpdateData
                // Only a paid host approval gets a dialog. Any other update is logged and the app
                // starts a terminal failure.
                when {
                    model.isPaidHostApproval -> {
                        val dialog = LegacySmallDialog()
                        // The listener is attached before show() so it is already in place for any
                        // dismissal of this dialog.
                        dialog.addOnDismissListener(DismissListener(0))
                        val builder = SmallDialogBuilder(dialog)
                        // Tapping outside does not close the dialog, so it stays up until it is
                        // dismissed another way, such as through its gutter action.
                        builder.withAutoDismissOnOutsideClick(false)
                        // The title is formatted with the name from the onboarding network's
                        // bundle.
                        builder.withTitle(MNString.fromStringRes(2131886173, InternalOnboarding.network.bundle.name))
                        builder.withGutter(ActionWithTitle(2131886480))
                        builder.show()
                    }
                    else -> {
                        Timber.e("${InternalOnboarding.javaClass.kotlin.simpleName} needs to provide a valid callback to respond to Pusher event for Host Approval.")
                        App.beginTerminalFailure()
                    }
                }
            }
            7 -> {
                val e = arg as CommandError;
                Timber.e(e)
                DialogUtil.showError(e)
            }
            8 -> {
                val e = arg as CommandError;
                Timber.e(e)
                DialogUtil.showError(e)
            }
            9 -> {
                val component = arg as LinkEditComponent
                // Resolution starts only when no link is resolved, no error is shown, no request
                // is running and the text is not blank. Otherwise the call does nothing, so
                // repeated triggers do not start a second request.
                if (!component.model.hasResolvedLink && !component.model.hasError
                    && !component.model.isBusy && !component.inputText.isBlank()
                ) {
                    val consumer = FollowMoreOptionsCallback(component, 1)
                    // Text that matches the web URL pattern is sent to be resolved as a personal
                    // link. Anything else goes straight to the fallback consumer. For example,
                    // plain words such as "hello world" do not match and skip the network call.
                    if (PatternsCompat.WEB_URL.matcher(component.inputText).matches()) {
                        // Marking the model busy first makes the guard above reject later calls
                        // while the request runs.
                        component.model.markBusy()
                        // The fallback consumer used for non-URL text is also passed to the
                        // request, wrapped in DebouncedBiConsumerImpl with the component.
                        NetworkPresenter.resolveEmbeddedLink(
                            component, component.inputText, "personal_link",
                            LinkResolvedCallback(component), DebouncedBiConsumerImpl(consumer, component, 11)
                        )
                    } else {
                        consumer.accept(component)
                    }
                }
            }
            10 -> {
                // The camera opens only for true. A false value does nothing.
                if (arg as Boolean)
                    FragmentNavigator.showFragment(CameraFragment.createForExistingUser(false))
            }
            11 -> {
                val component = arg as BaseComponent<*, *>
                component.renderAndPopulate()
            }
            12 -> {
                val model = arg as TextModel
            }
            13 -> {
                val e = arg as CommandError
                DialogUtil.showError(e)
            }
            14 -> {
                val e = arg as CommandError
                DialogUtil.showError(e)
            }
            15 -> {
                val e = arg as CommandError
                Timber.d(e)
            }
            16 -> {
                val fragment = arg as PlaceholderFragment
            }
            17 -> {
            }
            18 -> {
                val e = arg as CommandError
            }
            19 -> {
                val list = arg as List<Feed>
            }
            20 -> {
                val e = arg as CommandError
            }
            21 -> {
                val error = arg as CommandError;
            }
            22 -> {
                // The argument is cast to Throwable rather than CommandError, so this case accepts
                // any exception.
                val t: Throwable = arg as Throwable
                Timber.e(t)
            }
            23 -> {
                val e = arg as CommandError
                ToastUtil.showError(e)
            }
            24 -> {
                val e = arg as Throwable
                // The user sees a fixed string resource instead of the error's own message, while
                // the full throwable is logged.
                ToastUtil.showError(MNString.fromStringRes(2131887804))
                Timber.e(e)
            }
            25 -> {
                val e = arg as CommandError
                ToastUtil.showError(e)
            }
            26 -> {
                val model = arg as RewardStatusModel
                // The reward status model is not read. The level screen opens for the current
                // network's id.
                UserLevelFragment.create(Network.current().id).show()
            }
            27 -> {
                val e = arg as CommandError
                ToastUtil.showError(e)
            }
            28 -> {
                val model = arg as LegacyButtonModel
                // The dismissal is sent to analytics before navigating, and is then handled like a
                // back press.
                LegacyAnalytics.sendEvent(
                    "clicked invitee welcome modal dismiss button", "click", "button",
                    "clicked_invitee_welcome_dismiss", Network.current().id
                )
                FragmentNavigator.handleBackPressed()
            }
            else -> {
                // Any index without its own branch, including negative values and values above 28,
                // lands here and must receive a CommandError.
                val e = arg as CommandError
                Timber.e("Could not fetch current user reactions: ${e.message}")
            }
        }
    }
}
