/*
 * Builds the animated content of a drawer space item from its state: a full-width box whose base
 * layer is the selectable row and whose optional top layer is a coachmark pushed to the end. The
 * returned lambda has an AnimatedVisibilityScope receiver, so it runs only inside that scope, as
 * AnimatedVisibility content provides.
 */
package solmebex

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.app.component.indicators.CoachmarkIndicator
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState

/**
 * Content shown inside the flex space item's AnimatedVisibility: the selectable row
 * and, when requested, a coachmark aligned to the end.
 */
fun SolmeBexItemContent(
    modifier: Modifier,
    state: SolmeBexItemState,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val isShowingActivity = state.activityIndicatorState != null
    val shouldShowCoachmark = state.showCoachmark

    Box(
        modifier = modifier
            .fillMaxWidth()
            .semantics {},
        contentAlignment = Alignment.CenterStart
    ) {
        // The click and secondary-action lambdas are remembered with state as key, so they are
        // rebuilt only when a different state arrives; the indicator receives isShowingActivity,
        // which is true whenever activityIndicatorState is non-null.
        SelectableButtonRowComponent(
            onClick = remember(state) { { state.onDrawerItemClicked() } },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = DRAWER_CONTENT_START_PADDING)
                .semantics {
                    // The Tab role plus the selected flag let accessibility services announce the
                    // item as a selected or unselected tab, mirroring isSelected.
                    role = Role.Tab
                    selected = state.isSelected
                },
            onSecondaryAction = remember(state) { { state.onDrawerItemSecondaryAction() } },
            isSelected = state.isSelected,
            indicatorContent = { SpaceIndicators(state, isShowingActivity) },
        )

        if (shouldShowCoachmark) {
            // Drawn after the row inside the Box, so the coachmark sits on top of the row, aligned
            // to the end and vertically centred.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CoachmarkIndicator(
                    modifier = Modifier.padding(end = 32.dp)
                )
            }
        }
    }
}
