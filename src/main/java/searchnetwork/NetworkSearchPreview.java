/*
 * Composable body, invoked with a Composer and a changed-flags int, that renders the network
 * search screen over a DrilldownSelectionModel pairing a new SearchModel with a new
 * NetworkSearchLoader. One shared INSTANCE serves every call, and the selection callback handed to
 * the screen is kept in composition memory.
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
 * Shows the network search screen backed by a fresh loader.
 */
public final class NetworkSearchPreview implements Function2 {
    public static final NetworkSearchPreview INSTANCE = new NetworkSearchPreview();

    public NetworkSearchPreview() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer2 = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the low two bits of the changed flags equal 2 and the composer is skipping, the
        // whole body is skipped; otherwise it runs again.
        if ((changed & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1165268258, changed, -1, "com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.ComposableSingletons$NetworkSearchScreenKt.lambda-6.<anonymous> (NetworkSearchScreen.kt:401)");
            }
            // The model and loader are rebuilt on each run of the body, unlike the remembered
            // callback below.
            DrilldownSelectionModel<Network> drilldownSelectionModel = new DrilldownSelectionModel<>(new SearchModel(), new NetworkSearchLoader());
            composer2.startReplaceGroup(1856520515);
            Object rememberedValue = composer2.rememberedValue();
            // The callback is created only when the slot is empty, so recompositions reuse the
            // same MultiCaseLambda instance.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new MultiCaseLambda(16);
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
