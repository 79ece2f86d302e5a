/*
 * Renders one drilldown selection row through DefaultItemRenderer. The mode picks which lambda
 * pair wraps the row's data and selection callback. Data and model are passed through unchanged in
 * both modes.
 */
package app.ui.drilldown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.ui.components.drilldownselection.DefaultItemRenderer
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import forwarders.CallbackForwarder
import functions.SwitchLambda
import lambdas.ConstantIntLambda

/**
 * Item renderer for drilldown selection screens. [mode] 0 is used by the custom fields
 * drilldown screen, any other value by the location drilldown screen.
 */
class DrilldownItemComposable(
    private val model: DrilldownSelectionModel<*>,
    private val onSelect: () -> Unit,
    private val mode: Int
) {
    /**
     * remember keeps the wrappers across recompositions. The forwarder is keyed on onSelect, so a
     * new callback replaces it, while the first lambda is created once per call site.
     */
    @Composable
    operator fun invoke(data: DrilldownRendererData) {
        // Mode 0 uses forwarder variant 1 and any other mode uses variant 7.
        when (mode) {
            0 -> DefaultItemRenderer(
                data,
                remember { ConstantIntLambda(29) },
                model,
                remember(onSelect) { CallbackForwarder(onSelect, 1) }
            )

            else -> DefaultItemRenderer(
                data,
                remember { SwitchLambda(5) },
                model,
                remember(onSelect) { CallbackForwarder(onSelect, 7) }
            )
        }
    }
}
