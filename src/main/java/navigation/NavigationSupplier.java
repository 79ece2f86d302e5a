/*
 * One Function0 type serves many no-argument callbacks, and the id fixed at construction picks the
 * body each invoke() runs. A body either returns Unit, sometimes after a side effect such as
 * opening the drawer, going back, showing a toast or logging; or builds a new container fragment
 * or factory; or reads the current user or network, directly or as a feature-flag boolean. Nothing
 * is cached between calls, so each invoke re-reads global state and constructs fresh objects.
 */
package navigation;

import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.bottom.containers.ChatContainerFragment;
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment;
import com.syrino.android.app.navigation.bottom.containers.NotificationContainerFragment;
import com.syrino.android.app.navigation.bottom.containers.ProfileContainerFragment;
import com.syrino.android.app.navigation.bottom.containers.SearchContainerFragment;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.data.Conversations;
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel;
import com.syrino.android.features.indicators.api.IndicatorsRepository;
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel;
import com.syrino.android.models.utils.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 * Shared no-argument callback; {@link #id} selects which body runs.
 */
public final class NavigationSupplier implements Function0 {
    /**
     * Selectors 0 to 28 have explicit cases; any other value falls to the default and returns Unit
     * without doing anything.
     */
    public final int id;

    public NavigationSupplier(int i) {
        this.id = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                // The fragment cases (3, 7, 9, 10, 11) allocate a new instance on every call, so a
                // caller that needs the same fragment again has to keep the returned one.
                return new ChatContainerFragment();
            case 4:
                return User.Companion.current();
            case 5:
                return Network.Companion.current();
            case 6:
                // The factory receives suppliers 4 and 5 rather than a User and a Network, so it
                // reads the current user and network whenever it invokes them instead of holding
                // values captured here.
                return new NavigationDrawerViewModel.Factory(new NavigationSupplier(4), new NavigationSupplier(5), SolmeBex.Companion, IndicatorsRepository.INSTANCE, MBApplication.Companion.getNavigationBus());
            case 7:
                return new MainContainerFragment();
            case 8:
                MBApplication.Companion.getMainActivity().openDrawer(false);
                return Unit.INSTANCE;
            case 9:
                return new NotificationContainerFragment();
            case 10:
                return new ProfileContainerFragment();
            case 11:
                return new SearchContainerFragment();
            case 12:
                return Unit.INSTANCE;
            case 13:
                // The result is boxed as a Boolean so it fits the Object return type of Function0.
                return Boolean.valueOf(User.Companion.current().canNetworkInvite());
            case 14:
                return Boolean.valueOf(Network.Companion.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR));
            case 15:
                return Conversations.createStore();
            case 16:
                return Conversations.createCache();
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Unit.INSTANCE;
            case 24:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 25:
                return Boolean.valueOf(Network.Companion.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PAYMENT_MIGRATIONS_EMAIL_VERIFICATION));
            case 26:
                // Shows a success toast for a fixed string resource id, then returns Unit.
                ToastUtil.Companion.showSuccess(2131886610);
                return Unit.INSTANCE;
            case 27:
                Timber.Forest.d("Successfully updated user Gif Autoplay toggle.");
                return Unit.INSTANCE;
            case 28:
                return new SettingsPrivateResponsesFragmentModel.Factory();
            default:
                return Unit.INSTANCE;
        }
    }
}
