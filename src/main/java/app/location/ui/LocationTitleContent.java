package app.location.ui;

import androidx.compose.runtime.Composer;

import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.location.screens.LocationDrilldownFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The location drilldown title bar's actions (a row scope, the composer, its change flags): the done button. */
public final class LocationTitleContent implements Function3 {
    public final LocationDrilldownFragment fragment;

    public LocationTitleContent(LocationDrilldownFragment locationDrilldownFragment) {
        fragment = locationDrilldownFragment;
    }

    @Override
    public final Object invoke(Object rowScope, Object composer, Object changed) {
        LocationDrilldownFragmentKt.LocationTitleDone(fragment, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
