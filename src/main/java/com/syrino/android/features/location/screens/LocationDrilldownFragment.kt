package com.syrino.android.features.location.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import app.defaults.DefaultValueProvider
import app.location.ui.LocationDrilldownLambda
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The location drilldown's title bar: its back button. */
val locationTitleNavigation: @Composable () -> Unit = {
    Text(LocalContext.current.getString(R.string.action_back), Modifier.clickable { DefaultValueProvider(11).invoke() })
}

/** The location drilldown's title bar: its title. */
val locationTitleText: @Composable () -> Unit = {
    Text(LocalContext.current.getString(R.string.location_title), style = MNTheme.typography.heading4)
}

/** The padding around the location drilldown's title bar. */
val locationTitlePadding: PaddingValues
    get() = PaddingValues(horizontal = MNTheme.spaces.spacing150, vertical = MNTheme.spaces.spacing050)

/** The title bar's action: done, handing back the location picked. */
@Composable
fun LocationTitleDone(fragment: LocationDrilldownFragment) {
    Text(LocalContext.current.getString(R.string.action_done), Modifier.clickable { fragment.viewModel.onLocationSelected() })
}

/** Picks the member's location from the places found for the text searched; shown for a result. */
class LocationDrilldownFragment : FullComponentFragment() {
    val viewModel: LocationDrilldownFragmentModel by viewModels {
        DefaultValueProvider(10).invoke() as LocationDrilldownFragmentModel.Factory
    }

    override fun onSetupComponents() {
        setTitle(R.string.location_title)
        addBodyComponent {
            Column {
                @Suppress("UNCHECKED_CAST")
                (LocationDrilldownLambda(this@LocationDrilldownFragment, 1) as @Composable () -> Unit)()
                @Suppress("UNCHECKED_CAST")
                (LocationDrilldownLambda(this@LocationDrilldownFragment, 0) as @Composable () -> Unit)()
            }
        }
    }
}
