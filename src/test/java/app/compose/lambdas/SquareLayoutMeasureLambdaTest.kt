/*
 * Checks SquareLayoutMeasureLambda used as a layout modifier in an off-screen 400 by 400
 * ImageComposeScene. After one render, it records the outer box's size and its child's x position
 * in the root.
 */
package app.compose.lambdas

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test

class SquareLayoutMeasureLambdaTest {
    @Test
    fun contentIsLaidOutInASquareOfItsLargerSide() {
        var square = IntSize.Zero
        var contentX = -1f
        val scene = ImageComposeScene(400, 400)
        scene.setContent {
            // The lambda is called with the layout scope, the measurable and the constraints, so
            // it does the box's measuring and placing.
            Box(Modifier.onGloballyPositioned { square = it.size }.layout { measurable, constraints ->
                SquareLayoutMeasureLambda()(this, measurable, constraints)
            }) {
                Box(Modifier.size(40.dp, 120.dp).onGloballyPositioned { contentX = it.positionInRoot().x })
            }
        }
        scene.render()
        scene.close()
        // A 40 by 120 child gives a 120 by 120 square. The child's x is (120 − 40) / 2 = 40, so it
        // is centred horizontally; pixels equal dp here because the scene's default density is 1.
        assertEquals(IntSize(120, 120), square)
        assertEquals(40f, contentX)
    }
}
