/*
 * Draws the trailing part of the global creation title row. It adds a 12-unit spacer from
 * StringFormatter, then a 32 dp box clipped to 4 dp rounded corners that centres a 24 dp icon and
 * runs an ActionFunction for the fragment when tapped.
 */
package app.ui.creation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.action.ActionFunction
import app.util.StringFormatter
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * Row content of the global creation title: a gap followed by a clickable,
 * rounded icon button.
 */
class CreationTitleIconContent(
    val fragment: GlobalCreationFragment,
    val icon: IconModel
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        StringFormatter.Spacer(12, Modifier)
        // The action is remembered with fragment as its key, so recomposition reuses one
        // ActionFunction and builds a new one only when the fragment instance changes.
        val onClick = remember(fragment) { ActionFunction(fragment, 28) }
        // Clip comes before clickable in the chain, so the press indication is drawn inside the
        // rounded shape.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(4.dp))
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            IconComponent(icon, Modifier.size(24.dp))
        }
    }
}
