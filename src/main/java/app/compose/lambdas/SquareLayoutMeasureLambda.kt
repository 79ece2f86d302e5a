package app.compose.lambdas

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.compose.placement.SquarePlacementLambda
import kotlin.jvm.functions.Function3
import kotlin.math.max

/**
 * Measures the content and lays it out in a square whose side is the larger of its width and height.
 */
class SquareLayoutMeasureLambda : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        scope: MeasureScope,
        measurables: Measurable,
        constraints: Constraints
    ): MeasureResult {
            val placeable = measurables.measure(constraints)

            // Taking the larger dimension makes the box square. For example, content measured at
            // 120 wide by 80 high gets a 120 by 120 layout.
            val size = max(placeable.width, placeable.height)

            // The placement block receives the measured placeable, the square side and 4.
            return scope.layout(size, size, placementBlock = SquarePlacementLambda(placeable, size, 4))
        }
}
