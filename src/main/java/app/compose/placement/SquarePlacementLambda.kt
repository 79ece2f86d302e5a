package app.compose.placement

import androidx.compose.ui.layout.Placeable

/**
 * Places [placeable] in the middle of a square of side [size]; [kind] is the placement's case
 * (4: the square layout of SquareLayoutMeasureLambda).
 */
class SquarePlacementLambda(
    val placeable: Placeable,
    val size: Int,
    val kind: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.place((size - placeable.width) / 2, (size - placeable.height) / 2) }
    }
}
