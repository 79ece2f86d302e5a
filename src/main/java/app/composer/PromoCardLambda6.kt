package app.composer

import androidx.compose.runtime.Composable
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.content.shared.PromoCardComponent

/**
 * Runs with MNSpaceScope as receiver and shows PromoCardComponent in that scope.
 */
val PromoCardLambda6: @Composable MNSpaceScope.() -> Unit = {
    PromoCardComponent()
}
