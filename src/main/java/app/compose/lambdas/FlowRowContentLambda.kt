package app.compose.lambdas

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.events.components.datetile.`ComposableSingletons$DateTitleComponentKt`

/**
 * Shows the date title content twice in the flow row, each under its own theme setting.
 */
object FlowRowContentLambda {
    @Composable
    operator fun invoke(
        scope: FlowRowScope,
    ) {
        // The two themed blocks run in call order, so the first-theme content always comes before
        // the second-theme content in the row.
        MNTheme(firstThemeContent = DateTitleFirstThemeContent,
            content = `ComposableSingletons$DateTitleComponentKt`.`lambda-1`)
        MNTheme(firstThemeContent = DateTitleSecondThemeContent,
            content = `ComposableSingletons$DateTitleComponentKt`.`lambda-2`)
    }
}
