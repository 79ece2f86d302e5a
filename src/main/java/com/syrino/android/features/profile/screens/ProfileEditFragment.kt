/*
 * Hosts the profile editor in a component fragment, with a back button and a title composable for
 * the title bar and a settings action. Setup hands the view model the scroll target, starts
 * loading custom fields once a member is loaded, and then adds the body. The body shows the title
 * slot, the picked location and the edit content. Results from the location drilldown and from the
 * about-me suggestion come back through onFragmentResult. They go into the view model's location
 * and the introduction field.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import dispatch.DispatchAction
import java.io.Serializable

/** The edit screen title bar's back button. */
val profileEditTitleNavigation: @Composable () -> Unit = {
    Text(LocalContext.current.getString(R.string.action_back), Modifier.clickable { ProfileEditActions(20).invoke() })
}

/** The edit screen title bar's title. */
val profileEditTitleText: @Composable () -> Unit = {
    Text(LocalContext.current.getString(R.string.screen_edit_profile), style = MNTheme.typography.heading4)
}

/** Editing the member's profile, opened at [scrollTarget]: the Compose title bar over the edit screen. */
class ProfileEditFragment private constructor(val scrollTarget: ProfileEditScrollTarget) : FullComponentFragment() {
    /**
     * The factory is an untyped value from ProfileEditActions(21); the cast throws
     * ClassCastException for anything else. The view model is built once, when the fragment
     * instance is constructed.
     */
    val viewModel = (ProfileEditActions(21).invoke() as ProfileEditFragmentModel.Factory).create()

    /** The title bar's actions: the settings. */
    val titleActions: @Composable RowScope.() -> Unit = {
        Text(LocalContext.current.getString(R.string.settings_title), Modifier.clickable { ProfileEditActions(17).invoke() })
    }

    override fun onSetupComponents() {
        setTitle(R.string.screen_edit_profile)
        // The scroll target is wrapped in a Compose mutable state before it goes to DispatchAction
        // with the view model. This happens before the body exists, so the target is in place on
        // the first composition.
        DispatchAction(viewModel, mutableStateOf(ScrollTargetState(scrollTarget, ProfileTestTagSetter(1) as (ProfileEditScrollTarget) -> Unit)), 7).invoke()
        (viewModel.userState as? UserState.Success)?.let(viewModel::loadCustomFields)
        // The body is added last, after the scroll target is passed on and the custom-field load
        // has been requested.
        addBodyComponent { Screen() }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun TitleComponentSlot() = (ProfileEditFragmentLambda(this, 1) as @Composable () -> Unit)()

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Screen() = Column {
        TitleComponentSlot()
        // A null location falls back to the "no location" text. A tap runs IndexedFunction0 with
        // the view model.
        Text(viewModel.location ?: LocalContext.current.getString(R.string.profile_location_none), Modifier.padding(MNTheme.spaces.spacing200)
            .clickable { app.dispatch2.IndexedFunction0(viewModel, 9).invoke() })
        (ProfileEditFragmentLambda(this@ProfileEditFragment, 0) as @Composable () -> Unit)()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(scrollTarget: ProfileEditScrollTarget = ProfileEditScrollTarget.Top): ProfileEditFragment = ProfileEditFragment(scrollTarget)
    }

    /** The location picked in the drilldown. */
    override fun onFragmentResult(requestId: String, result: Serializable?) {
        // A result counts as the location only when its request id matches viewModel.toFinish and
        // it is LocationData; anything else leaves the location unchanged.
        if (requestId == viewModel.toFinish && result is LocationData) viewModel.location = result.location
        // Without a loaded member there is no introduction field to fill, so suggestion results
        // are dropped here.
        val state = viewModel.userState as? UserState.Success ?: return
        // The about-me suggestion picked becomes the introduction.
        if (requestId == viewModel.suggestionResult && result is String) {
            state.onAboutMeText(result)
            // The state's callback gets the text first. Then the visible field is replaced and the
            // cursor is placed at its end, so typing continues after the suggestion.
            state.textFields.introduction.setTextAndPlaceCursorAtEnd(result)
        }
    }
}
