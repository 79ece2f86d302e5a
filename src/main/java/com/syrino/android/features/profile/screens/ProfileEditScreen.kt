/*
 * Renders the profile editor for a loaded member. ProfileEditScreen draws nothing until the state
 * is Success; then a scrolling column shows fields bound to the state's TextFieldStates for the
 * names, mini bio and introduction. After them come an optional about-me generator link, the
 * custom fields once loaded, and links for avatar, personal links, cover photo and save. The
 * custom fields section shares the column's ScrollState and scrolls it, once, to the field the
 * editor was opened at. A fixed member is also provided for previews.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import actions.CallbackDispatcher
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.onboarding.compose.MultiCaseLambda
import com.syrino.android.R
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.UserState

/** The member the editor's preview shows. */
@JvmField
val mockUserForPreview = User(0, "Avery", "Stone", "avery@example.com").apply {
    miniBio = "Book club host"
    introductionText = "I run the book club and love long walks."
}

/** A text field's state holding [text]. */
fun textFieldStateOf(text: String) = TextFieldState(text)

/** The profile editor, once the member is loaded. */
@Composable
fun ProfileEditScreen(userState: UserState?, scrollState: ScrollState, modifier: Modifier = Modifier) {
    when (userState) {
        is UserState.Success -> ProfileEditScreenContent(userState, scrollState, modifier)
        // A null state means the member has not loaded yet, so nothing is drawn.
        null -> Unit
    }
}

/** The member's names, mini bio and introduction, each editable, then the save. */
@Composable
fun ProfileEditScreenContent(state: UserState.Success, scrollState: ScrollState, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // This coroutine scope is tied to the composition and is handed to the generator and save
    // actions.
    val scope = rememberCoroutineScope()
    // The same ScrollState is passed down to the custom fields section, which scrolls it to the
    // target field.
    Column(modifier.verticalScroll(scrollState).padding(MNTheme.spaces.spacing200)) {
        // On single sign-on networks the names are the sign-in's: a tap tells the member so.
        val sso = Network.current().isSSO
        // On an SSO network, takeIf yields the action, and the field becomes read-only text that
        // runs it on tap. Otherwise the action is null and the field is an editable
        // BasicTextField.
        Field(context.getString(R.string.gc_first_name), state.textFields.firstName, ssoEditor = ProfileEditActions(23).takeIf { sso })
        Field(context.getString(R.string.profile_last_name), state.textFields.lastName, ssoEditor = ProfileEditActions(24).takeIf { sso })
        // Mini bio and introduction carry test tags and stay editable whatever the network.
        Field(context.getString(R.string.profile_mini_bio), state.textFields.miniBio, 6)
        Field(context.getString(R.string.profile_introduction), state.textFields.introduction, 19)
        // The generator link shows only when the state carries a generator state. A tap passes
        // that state and the scope to ProfileScreenAction.
        state.generatedAboutMeState?.let { aboutMe ->
            Text(context.getString(R.string.generate_with_ai), Modifier.padding(top = MNTheme.spaces.spacing100).clickable { ProfileScreenAction(scope, aboutMe, 0).invoke() })
        }
        // customFields is a Compose state, so this section appears on the recomposition after the
        // loaded model is assigned.
        state.customFields?.let { CustomFieldsSection(it, state, scrollState) }
        Text(context.getString(R.string.change_avatar), Modifier.padding(top = MNTheme.spaces.spacing200).clickable { ProfileEditActions(25).invoke() })
        Text(context.getString(R.string.edit_personal_links), Modifier.padding(top = MNTheme.spaces.spacing200).semantics { ProfileTestTagSetter(8).invoke(this) }.clickable { ProfileEditActions(26).invoke() })
        // The picked cover photo's address, or an empty text from the library when nothing was
        // picked, goes straight to the state's onCoverPhotoPicked.
        Text(context.getString(R.string.change_cover_photo), Modifier.padding(top = MNTheme.spaces.spacing200).semantics { ProfileTestTagSetter(7).invoke(this) }.clickable { showCoverPhotoDialog(state.onCoverPhotoPicked) })
        // Save hands the whole state, including the current text fields, to ProfileScreenAction
        // with the scope.
        Text(context.getString(R.string.action_save), Modifier.padding(top = MNTheme.spaces.spacing200).clickable { ProfileScreenAction(scope, state, 1).invoke() })
    }
}

/** The member's custom fields, each answer editable; the one the editor was opened at is highlighted and scrolled to. */
@Composable
private fun CustomFieldsSection(fields: InfiniteLoadingModel<CustomField>, state: UserState.Success, scrollState: ScrollState) {
    // This scope, not the caller's, runs the scroll that the layout callback starts.
    val scope = rememberCoroutineScope()
    val target = state.scrollTargetState
    // Only a CustomField target yields a highlight. Top, None or no target leave it null, so no
    // field is highlighted and no scroll happens.
    val highlight = (target?.target as? ProfileEditScrollTarget.CustomField)?.let { CustomFieldScrollTargetState.HIGHLIGHTED(it.customFieldId) }
    // Scrolled to once, when first laid out.
    val pending = remember(target) { booleanArrayOf(highlight != null) }
    // The pending flag is a one-element array remembered per target. Clearing it on the first
    // layout does not cause recomposition, and later layouts skip the scroll. A new target creates
    // a fresh flag, which is set only when it has a highlight. The list is capped at 480dp inside
    // the scrolling column.
    VerticalInfiniteLoadingComponent(fields, { CallbackDispatcher(fields, highlight ?: CustomFieldScrollTargetState.NONE, 12, MultiCaseLambda(21))(this) },
        Modifier.heightIn(max = 480.dp).onGloballyPositioned { if (pending[0]) { pending[0] = false; CallbackDispatcher(scope, scrollState, 7, target)(it) } })
}

/** A labelled field; [tag] names its section for UI tests; with [ssoEditor] the text is shown, and a tap runs it. */
@Composable
private fun Field(label: String, text: TextFieldState, tag: Int? = null, ssoEditor: ProfileEditActions? = null) = Column(if (tag == null) Modifier else Modifier.semantics { ProfileTestTagSetter(tag).invoke(this) }) {
    Text(label, Modifier.padding(top = MNTheme.spaces.spacing200), style = MNTheme.typography.heading4)
    // Under SSO the current text is shown without an input, and a tap runs the editor action
    // instead of editing.
    if (ssoEditor != null) Text(text.text.toString(), Modifier.fillMaxWidth().clickable { ssoEditor.invoke() }, style = MNTheme.typography.body)
    else BasicTextField(text, Modifier.fillMaxWidth().semantics { ui.infiniteloading.UiCallbackDispatcher(18)(this) }, textStyle = MNTheme.typography.body)
}
