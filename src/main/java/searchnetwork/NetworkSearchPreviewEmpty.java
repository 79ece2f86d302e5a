/*
 * Composable body rendering the network search screen in its empty state: the loader's item list
 * is cleared and its next-page strategy told there is nothing more to load, before the loader and
 * a new SearchModel are wrapped in a DrilldownSelectionModel. The flow otherwise matches
 * NetworkSearchPreview, with its own trace key, group key and MultiCaseLambda case, and one shared
 * INSTANCE serves every call.
 */
package searchnetwork;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.NetworkSearchScreenKt;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;
import com.syrino.android.ui.compose.components.search.SearchModel;

import app.onboarding.compose.MultiCaseLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Shows the network search screen with a loader that has no items and no further pages.
 */
public final class NetworkSearchPreviewEmpty implements Function2 {
    public static final NetworkSearchPreviewEmpty INSTANCE = new NetworkSearchPreviewEmpty();

    public NetworkSearchPreviewEmpty() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer2 = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips the body when the low two bits of the changed flags equal 2 and the composer is
        // skipping.
        if ((changed & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1855358559, changed, -1, "com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.ComposableSingletons$NetworkSearchScreenKt.lambda-7.<anonymous> (NetworkSearchScreen.kt:415)");
            }
            SearchModel searchModel = new SearchModel();
            NetworkSearchLoader networkSearchLoader = new NetworkSearchLoader();
            // Both loader changes happen before the model is built, so the screen starts from a
            // loader with no items and no further pages to fetch.
            networkSearchLoader.getItems().clear();
            networkSearchLoader.getNextPageLoadStrategy().setHasMore(false);
            Unit unit = Unit.INSTANCE;
            DrilldownSelectionModel<Network> drilldownSelectionModel = new DrilldownSelectionModel<>(searchModel, networkSearchLoader);
            composer2.startReplaceGroup(-930879260);
            Object rememberedValue = composer2.rememberedValue();
            // The callback is stored in the composition slot on the first run only, and later
            // recompositions get the same instance.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new MultiCaseLambda(17);
                composer2.updateRememberedValue(rememberedValue);
            }
            composer2.endReplaceGroup();
            NetworkSearchScreenKt.NetworkSearchScreen(drilldownSelectionModel, (Function1) rememberedValue, composer2, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
