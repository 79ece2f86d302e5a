/*
 * Holds the image component's preview contents, each a flow-row body that lays out several images.
 */
package com.syrino.android.ui.compose.components.image

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** The image component's previews, laid out in flow rows: images of several sizes, and avatars. */
object `ComposableSingletons$ImageComponentKt` {
    /**
     * Three square images at 48, 64 and 96 dp, each with an address built from its side.
     */
    val lambda_2: @Composable FlowRowScope.() -> Unit = {
        listOf(48, 64, 96).forEach { side ->
            ImageComponent(ImageModel("https://images.syrino.example/preview-$side.png"), Modifier.size(side.dp))
        }
    }
    /**
     * Two round 40dp avatars, one with an address and one with null.
     */
    val lambda_4: @Composable FlowRowScope.() -> Unit = {
        listOf("https://images.syrino.example/avatar.png", null).forEach { url ->
            ImageComponent(ImageModel.simpleAvatarImageModel(url), Modifier.size(40.dp).clip(CircleShape))
        }
    }
}
