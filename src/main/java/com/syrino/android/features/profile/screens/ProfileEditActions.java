/*
 * Bundles many small zero-argument actions into one Function0, and the index given at construction
 * picks the action. invoke() switches on that index and either runs a side effect and returns
 * Unit, or returns a value the caller needs. The side effects are showing the settings, links or
 * SSO profile screen, going back, or asking for camera permission. The returned values are a fixed
 * list of integers or a view-model factory. Most indices do nothing and return Unit. The return
 * type is Object, so each caller must know which index it built and cast the result to match.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl;
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl;
import com.syrino.android.features.feed.screens.CallbackConsumer;
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl;
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel;
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel;
import com.syrino.android.features.settings.fragments.SettingsRootFragment;
import com.syrino.android.presenters.permission.DevicePermissionHandler;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ProfileEditActions implements Function0 {
    // Selects which action invoke() runs
    public final int index;

    public ProfileEditActions(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // An index outside 0 to 28 reaches default and returns Unit. Cases that break instead of
        // returning reach the final Unit.INSTANCE return after the switch.
        switch (this.index) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return unit;
            case 2:
                return unit;
            case 3:
                return unit;
            case 4:
                return unit;
            case 5:
                return unit;
            case 6:
                return unit;
            case 7:
                return unit;
            case 8:
                return unit;
            case 9:
                return unit;
            case 10:
                return unit;
            case 11:
                return unit;
            case 12:
                return unit;
            case 13:
                return unit;
            case 14:
                return unit;
            case 15:
                return unit;
            case 16:
                return unit;
            case 17:
                new SettingsRootFragment().show();
                return unit;
            case 18:
                Lazy lazy = CoverPhotoDialogKt.coverPhotoResources;
                // Returns a List of sixteen integers in array order rather than Unit, so a caller
                // using index 18 must treat the result as a list.
                return CollectionsKt.listOf(new Integer[]{2131820545, 2131820553, 2131820554, 2131820555, 2131820556, 2131820557, 2131820558, 2131820559, 2131820560, 2131820546, 2131820547, 2131820548, 2131820549, 2131820550, 2131820551, 2131820552});
            case 19:
                return unit;
            case 20:
                FragmentNavigator.handleBackPressed();
                return unit;
            case 21:
                ProfileEditFragment.Companion companion = ProfileEditFragment.Companion;
                // Builds a new factory on every call, with GetAboutMeQuestionsImpl over a new
                // AboutMeServiceImpl. The caller receives the factory, not a view model.
                return new ProfileEditFragmentModel.Factory(new GetAboutMeQuestionsImpl(new AboutMeServiceImpl()));
            case 22:
                FragmentNavigator.handleBackPressed();
                return unit;
            case 23:
                Timber.Forest.d("Launching SSO Profile Editor...", new Object[0]);
                // Indices 23 and 24 behave identically: they log, then create and show the SSO
                // profile dialog with the flag true.
                SSOProfileDialog.create(true).show();
                return unit;
            case 24:
                Timber.Forest.d("Launching SSO Profile Editor...", new Object[0]);
                SSOProfileDialog.create(true).show();
                return unit;
            case 25:
                Timber.Forest.d("Launching Avatar Photo Editor...", new Object[0]);
                Network.Companion companion2 = Network.Companion;
                // The camera-permission path runs unless the network is SSO and its avatar is
                // locked. For example, isSSO true with isSSOAvatarLocked false still asks for the
                // camera; only true for both shows the SSO dialog.
                if (!companion2.current().isSSO() || !companion2.current().isSSOAvatarLocked()) {
                    // CallbackConsumer(10) receives the permission outcome. The break sends
                    // control to the shared Unit return below.
                    DevicePermissionHandler.handlePermission(new CallbackConsumer(10), DevicePermissionHandler.Permission.CAMERA);
                    break;
                } else {
                    Timber.Forest.d("Launching SSO Profile Editor...", new Object[0]);
                    SSOProfileDialog.create(true).show();
                    break;
                }
            case 26:
                PersonalLinksEditFragment.Companion companion3 = PersonalLinksEditFragment.Companion;
                companion3.create().show();
                break;
            case 27:
                ProfileFragment.Companion companion4 = ProfileFragment.Companion;
                // Like index 21, returns a new factory, here backed by a new MembersServiceImpl.
                return new ProfileFragmentModel.Factory(new MembersServiceImpl());
            case 28:
                return unit;
            default:
                return unit;
        }
        // Only the cases that break (25 and 26) reach this line.
        return Unit.INSTANCE;
    }
}
