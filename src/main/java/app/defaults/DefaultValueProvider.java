/*
 * Returns a default value or performs a side effect, chosen by an integer selector, wherever a
 * no-argument Kotlin function is expected. The selector is fixed at construction and read on every
 * invoke. A call may return Unit, build a fresh object such as an adapter, a view-model factory, a
 * Moshi instance or a theme default, read a stored preference, or trigger back navigation. In
 * debug builds the theme cases throw instead of returning a fallback.
 */
package app.defaults;

import app.theme.ThemeState;

import com.syrino.android.app.managers.Config;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.theme.LightColorTheme;
import com.syrino.android.app.theme.MNElevation;
import com.syrino.android.app.theme.MNRadii;
import com.syrino.android.app.theme.MNShapes;
import com.syrino.android.app.theme.MNSpaces;
import com.syrino.android.app.theme.MNTypography;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel;
import com.syrino.android.features.hashtags.adapters.HashtagAdapter;
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl;
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl;
import com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel;
import com.syrino.android.features.profile.service.LocationServiceImpl;
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.utils.SharedPrefUtil;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import dev.pinkroom.walletconnectkit.common.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultValueProvider implements Function0 {
    /**
     * Picks the branch in invoke. Values outside 0–28 go to the default branch and return Unit, as
     * many listed cases also do.
     */
    public final int selector;

    public DefaultValueProvider(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // No case caches its result, so a case that builds an object returns a new instance on
        // every call. A caller that needs one shared instance must keep it itself.
        switch (this.selector) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                // Builds the hashtag chain from the bottom up: the service, then the use case
                // wrapping it, then the adapter wrapping the use case.
                return new HashtagAdapter(new GetHashtagsUseCaseImpl(new HashtagsServiceImpl()));
            case 7:
                return Unit.INSTANCE;
            case 8:
                // Returns a Boolean rather than Unit. True is passed as the fallback for the
                // stored key.
                return SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true);
            case 9:
                // Navigates back as a side effect and then returns Unit. Case 11 does the same.
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 10: {
                LocationServiceImpl locationService = new LocationServiceImpl();
                return new LocationDrilldownFragmentModel.Factory(new GetLocationsUseCaseImpl(locationService));
            }
            case 11:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 12:
                return new Dispatchers();
            case 13:
                // Registers KotlinJsonAdapterFactory so that Moshi can serialize Kotlin classes
                // through reflection.
                return new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
            case 14:
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                // Cases 20–24 and 26 share this pattern. A debug build throws, so a missing theme
                // value fails loudly. Other builds return a default object so the UI still
                // renders.
                if (Config.isDebug()) throw new IllegalStateException("No MNColors provided! Make sure to wrap your content in a MNTheme.");
                return new LightColorTheme(new ThemeData());
            case 21:
                if (Config.isDebug()) throw new IllegalStateException("No MNElevation provided! Make sure to wrap your content in a MNTheme.");
                return new MNElevation();
            case 22:
                if (Config.isDebug()) throw new IllegalStateException("No MNRadii provided! Make sure to wrap your content in a MNTheme.");
                return new MNRadii();
            case 23:
                if (Config.isDebug()) throw new IllegalStateException("No MNShapes provided! Make sure to wrap your content in a MNTheme.");
                return new MNShapes();
            case 24:
                if (Config.isDebug()) throw new IllegalStateException("No MNSpaces provided! Make sure to wrap your content in a MNTheme.");
                return new MNSpaces();
            case 25:
                // Unlike the theme cases around it, this case never throws. It returns a
                // ThemeState holding false and a default-constructed ThemeData in every build.
                return new ThemeState(false, new ThemeData());
            case 26:
                if (Config.isDebug()) throw new IllegalStateException("No MNTypography provided! Make sure to wrap your content in a MNTheme.");
                return new MNTypography();
            case 27: {
                return new GlobalCreationFragmentModel.Factory();
            }
            case 28:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
