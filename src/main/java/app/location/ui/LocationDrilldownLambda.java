/*
 * Provides two composable bodies for the location drilldown fragment as a Compose Function2 that
 * takes the Composer and its change flags. Mode 0 draws the drilldown screen from the fragment's
 * view model. Any other mode draws the title bar with its padding, navigation, text and nested
 * title content bound to the fragment. Both branches follow the same pattern: skip when allowed,
 * otherwise wrap the work in optional trace events and return Unit.
 */
package app.location.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.data.json.LocationData;
import com.syrino.android.features.location.screens.LocationDrilldownFragmentKt;
import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.location.screens.LocationDrilldownScreenKt;
import com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel;
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel;
import com.syrino.android.ui.compose.components.title.ColorStyle;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;

import app.ui.drilldown.FunctionReferenceAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LocationDrilldownLambda implements Function2 {
    /**
     * 0 selects the screen body; any other value selects the title slot.
     */
    public final int mode;
    public final LocationDrilldownFragment fragment;

    public LocationDrilldownLambda(
            LocationDrilldownFragment locationDrilldownFragment,
            int i) {
        mode = i;
        fragment = locationDrilldownFragment;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int mode = this.mode;
        LocationDrilldownFragment locationDrilldownFragment = fragment;
        switch (mode) {
            // mode 0: screen content; otherwise: title slot
            case 0:
                Composer composer = (Composer) arg1;
                // Work is skipped only when the low two bits of the flags equal 2 and the composer
                // reports skipping, in which case skipToGroupEnd keeps the previous output. For
                // example, flags 6 give 6 & 3 = 2, so a skipping composer skips, while flags 7
                // give 3 and always recompose.
                if ((((Number) arg2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Trace start and end are guarded by the same check, so the events stay
                    // paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -1738396163,
                                ((Number) arg2).intValue(),
                                -1,
                                "com.syrino.android.features.location.screens.LocationDrilldownFragment.Screen.<anonymous> (LocationDrilldownFragment.kt:133)");
                    }
                    // The drilldown model is read from the view model on every recomposition, not
                    // remembered.
                    DrilldownSelectionModel<LocationData> drilldownModel =
                            locationDrilldownFragment
                                    .getViewModel()
                                    .getDrilldownModel();
                    LocationDrilldownFragmentModel viewModel =
                            locationDrilldownFragment.getViewModel();
                    // The replace group brackets the remembered-value lookup, and its start and
                    // end calls must stay paired around it.
                    composer.startReplaceGroup(202359912);
                    boolean changed = composer.changedInstance(viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    // A new FunctionReferenceAdapter is built only when the view model instance
                    // changed or nothing was stored yet; otherwise the stored adapter is reused,
                    // so the screen gets the same callback object across recompositions.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        FunctionReferenceAdapter b2 = new FunctionReferenceAdapter(viewModel, 0);
                        composer.updateRememberedValue(b2);
                        rememberedValue = b2;
                    }
                    Function0 function = (Function0) rememberedValue;
                    composer.endReplaceGroup();
                    LocationDrilldownScreenKt
                            .LocationDrilldownScreen(
                                    drilldownModel, (Function0) function, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) arg1;
                if ((((Number) arg2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -976829249,
                                ((Number) arg2).intValue(),
                                -1,
                                "com.syrino.android.features.location.screens.LocationDrilldownFragment.TitleComponentSlot.<anonymous> (LocationDrilldownFragment.kt:78)");
                    }
                    // Padding, navigation and text come from LocationDrilldownFragmentKt getters,
                    // not from the fragment instance.
                    PaddingValues values = LocationDrilldownFragmentKt.getLocationTitlePadding();
                    TitleComponentKt
                            .TitleComponent(
                                    new TitleModel(false, ColorStyle.SEMANTIC),
                                    null,
                                    LocationDrilldownFragmentKt.getLocationTitleNavigation(),
                                    LocationDrilldownFragmentKt.getLocationTitleText(),
                                    (Function3) ComposableLambdaKt.rememberComposableLambda(
                                            411299107,
                                            true,
                                            new LocationTitleContent(locationDrilldownFragment),
                                            composer2,
                                            54),
                                    values,
                                    null,
                                    composer2,
                                    28032,
                                    66);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
