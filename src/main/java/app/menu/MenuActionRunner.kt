/*
 * Carries a single action index, fixed at construction, and runThrows maps it to one side effect.
 * The effects include opening a screen such as the profile editor, notification settings, events
 * or saved posts, closing dialogs, handling back presses, launching system settings, logging, and
 * sending a share analytics event. The class is Serializable, so the index travels with the
 * instance, and the action is chosen only when runThrows is called. Several indices, and every
 * value outside 0 to 28, do nothing.
 */
package app.menu

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.analytics.ShareEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

// Runs one of several app actions, selected by caseIndex.
class MenuActionRunner(@JvmField val caseIndex: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (caseIndex) {
            // Looks up the current network's primary custom field id each time the action runs, so
            // the editor opens scrolled to that field; index 2 does exactly the same.
            0 -> ProfileEditFragment.create(ProfileEditScrollTarget.CustomField(Network.current().primaryCustomField.id)).show()
            1 -> sendNavigationCommand(NavigateToProfile())
            2 -> ProfileEditFragment.create(ProfileEditScrollTarget.CustomField(Network.current().primaryCustomField.id)).show()
            3 -> FragmentNavigator.handleBackPressed()
            4 -> Unit
            5 -> FullScreenContainerDialog.forceDismissIfShowing()
            6 -> Unit
            7 -> LoadingDialog.close()
            // Closes the loading dialog first, then shows a neutral toast; index 7 only closes the
            // dialog.
            8 -> {
                LoadingDialog.close()
                // String resource id
                ToastUtil.showNeutral(2131886561)
            }
            9 -> Unit
            10 -> AppUtil.launchAppSettings()
            11 -> Unit
            12 -> Timber.w("Bundle carousel is empty")
            13 -> DialogUtil.showError()
            14 -> Unit
            // Builds the share event for the current network, using its id both as the string
            // target id and as the owning space id.
            15 -> ShareAnalyticsEventModel(
                event = ShareEvent.MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK,
                objectType = ObjectType.SHARE,
                targetObjectType = ObjectType.SPACE,
                targetObjectId = Network.current().id.toString(),
            ).apply {
                // The channel and owning space are set inside apply, before logEvent runs, so the
                // logged event carries both values.
                analyticsChannel = "referral link"
                owningSpaceId = Network.current().id
            }.logEvent()
            16 -> Unit
            17 -> Unit
            18 -> Timber.d("Player has completed initialization")
            // Uses the main activity's own back handling, while index 3 goes through
            // FragmentNavigator instead.
            19 -> MBApplication.mainActivity.onBackPressed()
            20 -> Unit
            21 -> AppUtil.launchAppSettings()
            22 -> SettingsNotificationsFragment.create().show()
            23 -> SettingsNotificationsFragment.create().show()
            24 -> AppUtil.launchNotificationSettings()
            25 -> SettingsNotificationsFragment.create().show()
            26 -> {
                Timber.d("All Events Selected")
                EventsFragment.create().show()
            }
            27 -> SettingsNotificationsFragment.create().show()
            28 -> SavedPostsFragment.create().show()
            else -> Unit
        }
    }

    private fun reset() { }

}
