/*
 * Renders image flow row previews in a ComposeView. It then reads each semantics node that has a
 * content description and pairs the joined description with the node's measured width. The sizes
 * preview must list three images in order, with widths in the same ratio as 48, 64 and 96. The
 * avatars preview must describe only one image.
 */
package ui.imagepreview

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.testing.Screen
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageFlowRowPreviewTest {
    @Suppress("UNCHECKED_CAST")
    private fun images(preview: Any): List<Pair<String, Int>> {
        val view = showOnMainScreen { activity, _ ->
            ComposeView(activity).apply { setContent { (preview as Function2<Any?, Any?, Any?>)(currentComposer, 0) } }
        } as ComposeView
        // Two rounds of reading the nodes and idling the main looper let composition and layout
        // finish, so the sizes have been measured.
        repeat(2) { view.semanticsNodes(); Screen.idle() }
        return view.semanticsNodes().mapNotNull { node ->
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { it.joinToString() to node.size.width }
        }
    }

    @Test
    fun sizesPreviewLaysOutThreeImagesInARow() {
        val images = images(ImageFlowRowLambda3.INSTANCE)
        assertEquals(listOf(48, 64, 96).map { "https://images.syrino.example/preview-$it.png" }, images.map { it.first })
        // Widths are checked relative to the first image, not in fixed pixels. If the 48 image
        // measures 96 px, the others must be 96 × 64 / 48 = 128 and 96 × 96 / 48 = 192.
        assertEquals(listOf(48, 64, 96).map { it * images[0].second / 48 }, images.map { it.second })
    }

    @Test
    fun avatarsPreviewDescribesOnlyTheAvatarWithAnAddress() {
        assertEquals(listOf("https://images.syrino.example/avatar.png"), images(ImageFlowRowLambda5.INSTANCE).map { it.first })
    }
}
