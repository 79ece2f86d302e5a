/*
 * Shows a member's profile by id. Setup asks the view model to load it; on success it adds a
 * composable body, and on failure it shows an error dialog. The body shows the name, an edit link
 * on one's own profile or a message link when chat is allowed, and a more menu for other members.
 * ProfileDetails then follows with the cover photo, bios, custom fields, badges and events. The
 * person id and an optional scroll target travel in the arguments bundle that the create functions
 * fill. A change made from the more menu resynchronizes the session and runs setup again.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import actions.MemberMenuSelection
import app.ui.actions.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.user.MemberProfileData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * A member's profile: name, about-me, custom fields and badges. The signed-in member's own profile
 * offers editing (each custom field has edit and menu buttons); another member's offers a chat.
 */
class ProfileFragment : FullComponentFragment() {
    /**
     * Read from the bundle on every access. requireArguments throws when the fragment has no
     * arguments, and a missing key reads as 0.
     */
    val personId: Long get() = requireArguments().getLong(ARGUMENT_PERSON_ID)

    /**
     * Same pattern as the editor: the untyped factory is cast, and the cast throws for any other
     * type. The view model is built at construction.
     */
    val viewModel = (ProfileEditActions(27).invoke() as ProfileFragmentModel.Factory).create()

    override fun onSetupComponents() {
        // The body is added only in the success callback, so nothing of the profile shows until it
        // arrives. An error shows a dialog and adds no body.
        viewModel.loadProfile(this, personId, MNConsumer { profile ->
            addBodyComponent { Profile(profile) }
        }, MNConsumer { DialogUtil.showError(it) })
    }

    @Composable
    private fun Profile(profile: MemberProfileData) {
        // The Person is rebuilt from the profile's id and names alone; its isCurrentUser and chat
        // checks decide which actions appear.
        val person = Person(profile.person.id, profile.person.firstName, profile.person.lastName)
        Column(Modifier.verticalScroll(rememberScrollState()).padding(MNTheme.spaces.spacing200)) {
            Text(person.fullName, style = MNTheme.typography.heading1)
            // On one's own profile the edit link opens the editor at its default top target. For
            // another member, the message link shows only when chat with the current user is
            // allowed.
            if (person.isCurrentUser) {
                Text(getString(R.string.screen_edit_profile), Modifier.clickable { ProfileEditFragment.create().show() })
            } else if (person.canChatWithCurrentUser()) {
                Text(getString(R.string.action_message), Modifier.semantics { ProfileTestTagSetter(12).invoke(this) }
                    .clickable { FragmentNavigator.showConversationWith(person) })
            }
            // The more menu is offered for every other member, whether or not chat is allowed.
            if (!person.isCurrentUser) Text(getString(R.string.feed_action_more), Modifier.clickable { showMoreOptions(person) })
            ProfileDetails(profile, person)
        }
    }

    companion object {
        const val ARGUMENT_PERSON_ID = "person_id"

        @JvmStatic
        fun create(personId: Long) = ProfileFragment().apply { arguments = Bundle().apply { putLong(ARGUMENT_PERSON_ID, personId) } }

        const val ARGUMENT_SCROLL_TARGET = "scroll_target"

        /** The member's profile, scrolled to [scrollTarget]. */
        @JvmStatic
        fun createForUser(personId: Long, scrollTarget: ProfileEditScrollTarget) = create(personId).apply {
            // Adds the target to the bundle that create already set. scrollTarget reads it back
            // and falls back to Top when it is absent or of another type.
            requireArguments().putSerializable(ARGUMENT_SCROLL_TARGET, scrollTarget)
        }

        /** The profile of the member [personId]. */
        @JvmStatic
        fun createForUser(personId: Long) = create(personId)
    }

    /** Where the profile opens scrolled to. */
    val scrollTarget: ProfileEditScrollTarget
        get() = requireArguments().getSerializable(ARGUMENT_SCROLL_TARGET) as? ProfileEditScrollTarget ?: ProfileEditScrollTarget.Top

    /** The member's more menu: follow, message, report, block; a change loads the signed-in member's relations and the profile again. */
    private fun showMoreOptions(person: Person) {
        // The menu runs in the signed-in member's scope, an MNUserScope built around
        // User.current().
        val scope = object : MNUserScope { override val user = User.current() }
        // After a change, AppSession is synchronized, reset() runs, and setup runs again, which
        // starts a new profile load and adds a new body on success.
        val onChanged = MNConsumer<String> { AppSession.synchronize(); reset(); onSetupComponents() }
        // The menu's picks go to MemberMenuSelection for this person, which is given onChanged to
        // run after a change.
        ActionDispatcher(person, scope, 16, FollowButtonState.Member(MemberMenuSelection(person, onChanged)))()
    }
}

/** The member's cover photo, about-me, custom fields (with edit and menu buttons on one's own), badges and events. */
@Composable
internal fun ProfileDetails(profile: MemberProfileData, person: Person) = Column {
    val context = LocalContext.current
    // One of the app's own cover photos is named by its number, as the picker names it.
    if (profile.coverPhotoUrl.isNotBlank()) androidx.compose.foundation.layout.Box(Modifier.semantics { ProfileTestTagSetter(18).invoke(this) }) {
        coil.compose.AsyncImage(profile.coverPhotoUrl, null, Modifier.matchParentSize())
        // indexOf gives -1 for an address not among the app's own photos, so number is 0 and the
        // generic title shows. For example, the third canned address gives 2 + 1 = 3.
        val number = cannedBackgrounds.indexOf(profile.coverPhotoUrl) + 1
        Text(if (number > 0) context.getString(R.string.cover_photo_number, number) else context.getString(R.string.cover_photo_title),
            Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing300))
    }
    // The mini bio and the about-me each show only when not blank; only the about-me gets a
    // heading.
    if (profile.miniBio.isNotBlank()) Text(profile.miniBio)
    if (profile.aboutMe.isNotBlank()) Column(Modifier.semantics { ProfileTestTagSetter(5).invoke(this) }) {
        Text(context.getString(R.string.profile_about_me), style = MNTheme.typography.heading4)
        Text(profile.aboutMe)
    }
    // On one's own profile every custom field shows, empty answers included, so it can be filled
    // in. On other profiles only fields with a non-blank answer show.
    profile.customFields.filter { person.isCurrentUser || it.textAnswer.isNotBlank() }.forEach { field ->
        Text(field.name, style = MNTheme.typography.heading4)
        // Own fields render through CustomFieldItemContent with a new UserState built for the
        // current user, and its result is invoked right away.
        if (person.isCurrentUser) CustomFieldItemContent(field, UserState.Success(User.current()))()
        else Text(field.textAnswer)
    }
    // The badge heading and row appear only when there is at least one badge.
    if (profile.badges.isNotEmpty()) {
        Text(context.getString(R.string.profile_badges), style = MNTheme.typography.heading4)
        Row {
            // A tap hands a BadgeBarItemModel, built from the badge's id and name, to
            // ProfileTestTagSetter(17).
            profile.badges.forEach { badge ->
                Text(badge.name, Modifier.padding(end = MNTheme.spaces.spacing100)
                    .clickable { ProfileTestTagSetter(17).invoke(BadgeBarItemModel(badge.id, badge.name)) })
            }
        }
    }
    // The events section's menu: events to recommend, or the member's own.
    Text(context.getString(R.string.screen_events), Modifier.clickable { DialogUtil.showProfileEventsListMoreMenu(person) })
}
