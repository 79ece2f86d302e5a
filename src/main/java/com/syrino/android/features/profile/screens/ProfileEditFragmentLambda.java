/*
 * Supplies two composable bodies for the profile edit fragment as one Function2 that takes a
 * Composer and a changed-flags int, with the index choosing the body. Index 0 renders the edit
 * screen from the fragment's view model, reading its user state and scroll state on each
 * composition. Any other index renders the title bar with fixed navigation and text plus the
 * fragment's title actions. Both bodies skip when nothing changed, and otherwise run between
 * optional trace start and end calls.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.ui.compose.components.title.ColorStyle;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ProfileEditFragmentLambda implements Function2 {
    // Selects which composable body invoke() runs
    public final int index;
    /**
     * Owner whose view model and title actions both bodies read on every composition.
     */
    public final ProfileEditFragment fragment;

    public ProfileEditFragmentLambda(ProfileEditFragment profileEditFragment, int i) {
        this.index = i;
        this.fragment = profileEditFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits equal 2 and the composer may skip, the previous output is
                // kept. For example, changed = 6 gives 6 & 3 = 2 and skips, while changed = 1
                // gives 1 and runs the body.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace start and end are paired under the same check, so an end call is made
                    // only when a start was.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(217794869, intValue, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.Screen.<anonymous> (ProfileEditFragment.kt:217)");
                    }
                    ProfileEditFragment profileEditFragment = this.fragment;
                    // The trailing 4 sets bit 2 of the defaults mask, so the third argument,
                    // passed as null, takes its default.
                    ProfileEditScreenKt.ProfileEditScreen(profileEditFragment.getViewModel().getUserState(), profileEditFragment.getViewModel().getScrollState(), null, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            // Every index other than 0 lands here, so a new body needs its own case before
            // default.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1193353421, intValue2, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.TitleComponentSlot.<anonymous> (ProfileEditFragment.kt:150)");
                    }
                    // Defaults mask 98 is 64 + 32 + 2, which sets bits 6, 5 and 1. These match the
                    // second, sixth and seventh arguments, passed as null, null and false, so
                    // those three take their defaults.
                    TitleComponentKt.TitleComponent(new TitleModel(false, ColorStyle.SEMANTIC), null, ProfileEditFragmentKt.getProfileEditTitleNavigation(), ProfileEditFragmentKt.getProfileEditTitleText(), this.fragment.getTitleActions(), null, false, composer2, 28032, 98);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
