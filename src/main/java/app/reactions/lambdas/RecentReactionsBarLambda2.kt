/*
 * Object whose invoke operator lets it be called like a composable function; it wraps
 * RecentReactionsBar in a top-start Box and passes SampleReactionsData with two handlers built
 * from 27 and 10.
 */
package app.reactions.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.callbacks2.UiEventHandler
import handlers.ReactionDismissLambda
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.reactions.components.RecentReactionsBar

// Shows the recent reactions bar on the theme's fill background.
internal object RecentReactionsBarLambda2 {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.background(MNTheme.colors.fill),
            contentAlignment = Alignment.TopStart
        ) {
            // remember builds each handler once, so recompositions hand the bar the same
            // instances, and ::invoke passes the UiEventHandler as a function value.
            RecentReactionsBar(
                SampleReactionsData,
                remember { UiEventHandler(27) }::invoke,
                remember { ReactionDismissLambda(10) }
            )
        }
    }
}
