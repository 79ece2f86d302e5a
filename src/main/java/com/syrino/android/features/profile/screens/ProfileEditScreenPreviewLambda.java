/*
 * Renders a preview of the profile edit content from a mock user instead of a view model. On each
 * composition it remembers, each in its own keyed replace group, three callbacks, a scroll-target
 * callback, an about-me callback and four text field states. The text field states are seeded from
 * the mock user's first name, last name, mini bio and introduction text. It then builds a
 * UserState.Success from these values and passes it, with a remembered scroll state, to
 * ProfileEditScreenContent. Remembered values are created once per slot and reused on
 * recomposition, so the text field states keep their contents between passes.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.data.models.User;
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.GeneratedAboutMeState;
import com.syrino.android.features.profile.models.ProfileEditTextFields;
import com.syrino.android.features.profile.models.ScrollTargetState;
import com.syrino.android.features.profile.models.UserState;

import actions.IndexedAction;
import callbacks.IndexedCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileEditScreenPreviewLambda implements Function2 {
    /**
     * Single shared instance: the lambda holds no fields, and all its state lives in the
     * composer's slots.
     */
    public static final ProfileEditScreenPreviewLambda INSTANCE = new ProfileEditScreenPreviewLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Runs the body unless the low two bits equal 2 and the composer may skip. For example,
        // changed = 2 while skipping goes to skipToGroupEnd in the else branch.
        if ((intValue & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-571017046, intValue, -1, "com.syrino.android.features.profile.screens.ComposableSingletons$ProfileEditScreenKt.lambda-3.<anonymous> (ProfileEditScreen.kt:1159)");
            }
            User mockUser = ProfileEditScreenKt.mockUserForPreview;
            // Each remember block opens a replace group with its own key, reads the slot, and
            // creates the value only when the slot holds the Empty marker. The blocks must stay in
            // this order, because slots are matched by their position within the composition.
            composer.startReplaceGroup(-650399711);
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new IndexedCallback(28);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            // Same remember pattern for the next callback, which becomes the third argument of
            // UserState.Success.
            composer.endReplaceGroup(); composer.startReplaceGroup(-650398239); Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new IndexedCallback(29);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function1 function12 = (Function1) rememberedValue2;
            composer.endReplaceGroup(); composer.startReplaceGroup(-650396895); Object rememberedValue3 = composer.rememberedValue();
            if (rememberedValue3 == companion.getEmpty()) {
                // Remembered as a Function0 and passed as the fourth argument of
                // UserState.Success.
                rememberedValue3 = new IndexedAction(24);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function0 function0 = (Function0) rememberedValue3;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-650391871);
            Object rememberedValue4 = composer.rememberedValue();
            if (rememberedValue4 == companion.getEmpty()) {
                rememberedValue4 = new ScrollTargetCallback(1, null);
                composer.updateRememberedValue(rememberedValue4);
            }
            composer.endReplaceGroup();
            // Starts with no scroll target. The ScrollTargetState object is rebuilt on every
            // composition, while the callback inside it is the remembered one.
            ScrollTargetState scrollTargetState = new ScrollTargetState(ProfileEditScrollTarget.None.INSTANCE, (Function1) rememberedValue4);
            composer.startReplaceGroup(-650388575);
            Object rememberedValue5 = composer.rememberedValue();
            if (rememberedValue5 == companion.getEmpty()) {
                rememberedValue5 = new GeneratedAboutMeCallback(1, null);
                composer.updateRememberedValue(rememberedValue5);
            }
            composer.endReplaceGroup();
            // The about-me state is likewise rebuilt on every pass around its remembered callback.
            GeneratedAboutMeState.Default defaultR = new GeneratedAboutMeState.Default((Function1) rememberedValue5);
            composer.startReplaceGroup(-650385027);
            Object rememberedValue6 = composer.rememberedValue();
            if (rememberedValue6 == companion.getEmpty()) {
                // Seeded once from the mock user. Later recompositions return the stored state and
                // do not read the first name again.
                rememberedValue6 = ProfileEditScreenKt.textFieldStateOf(ProfileEditScreenKt.mockUserForPreview.getFirstName());
                composer.updateRememberedValue(rememberedValue6);
            }
            TextFieldState textFieldState = (TextFieldState) rememberedValue6;
            composer.endReplaceGroup(); composer.startReplaceGroup(-650380516); Object rememberedValue7 = composer.rememberedValue();
            if (rememberedValue7 == companion.getEmpty()) {
                rememberedValue7 = ProfileEditScreenKt.textFieldStateOf(ProfileEditScreenKt.mockUserForPreview.getLastName());
                composer.updateRememberedValue(rememberedValue7);
            }
            TextFieldState textFieldState2 = (TextFieldState) rememberedValue7;
            composer.endReplaceGroup(); composer.startReplaceGroup(-650376069); Object rememberedValue8 = composer.rememberedValue();
            if (rememberedValue8 == companion.getEmpty()) {
                rememberedValue8 = ProfileEditScreenKt.textFieldStateOf(ProfileEditScreenKt.mockUserForPreview.getMiniBio());
                composer.updateRememberedValue(rememberedValue8);
            }
            TextFieldState textFieldState3 = (TextFieldState) rememberedValue8;
            composer.endReplaceGroup(); composer.startReplaceGroup(-650371644); Object rememberedValue9 = composer.rememberedValue();
            if (rememberedValue9 == companion.getEmpty()) {
                rememberedValue9 = ProfileEditScreenKt.textFieldStateOf(ProfileEditScreenKt.mockUserForPreview.getIntroductionText());
                composer.updateRememberedValue(rememberedValue9);
            }
            composer.endReplaceGroup();
            // ProfileEditTextFields takes first name, last name, mini bio and introduction text in
            // that order, matching the four remembered states.
            UserState.Success itemState = new UserState.Success(mockUser, function1, function12, function0, scrollTargetState, defaultR, new ProfileEditTextFields(textFieldState, textFieldState2, textFieldState3, (TextFieldState) rememberedValue9));
            // rememberScrollState keeps the scroll position across recompositions. The trailing 4
            // marks the third argument, passed as null, as defaulted.
            ProfileEditScreenKt.ProfileEditScreenContent(itemState, ScrollKt.rememberScrollState(0, composer, 0, 1), null, composer, 0, 4);
            // Closes the trace opened above, under the same check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
