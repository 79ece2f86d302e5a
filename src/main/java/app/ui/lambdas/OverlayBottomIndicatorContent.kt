/*
 * Builds the composable body for an animated-visibility overlay: a top-arranged, start-aligned
 * column that draws the caller's content with the current indicator value, followed by a 16 dp
 * spacer below it.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * indicatorState.value is read inside the returned lambda, so a change to the state recomposes the
 * content with the new value.
 */
fun OverlayBottomIndicatorContent(
    content: @Composable (indicatorState: Int) -> Unit,
    indicatorState: State<Int>,
): @Composable (AnimatedVisibilityScope) -> Unit = { scaffoldAnimatedVisibilityScope: AnimatedVisibilityScope -> Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, content = {
        content(indicatorState.value)
        Spacer(Modifier.height(16.dp))
    }) }
