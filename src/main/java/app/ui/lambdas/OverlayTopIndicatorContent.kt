/*
 * Builds the composable body for an animated-visibility overlay: a top-arranged, start-aligned
 * column with a 16 dp spacer first and then the caller's content drawn with the current indicator
 * value.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The state is read inside the returned lambda, not when it is built, so each composition passes
 * the latest indicator value.
 */
fun OverlayTopIndicatorContent(
    content: @Composable (indicatorState: Int) -> Unit,
    indicatorState: State<Int>,
): @Composable (AnimatedVisibilityScope) -> Unit = { scaffoldAnimatedVisibilityScope: AnimatedVisibilityScope -> Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, content = {
        Spacer(Modifier.height(16.dp))
        content(indicatorState.value)
    }) }
