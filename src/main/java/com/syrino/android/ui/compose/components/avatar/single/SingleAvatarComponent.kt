/*
 * Loads the model's image URL asynchronously into a square of the style's size, with corners
 * rounded to 25 percent. For example, NANO at 24dp gets 6dp corners.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import coil.compose.AsyncImage
import com.syrino.android.ui.compose.components.avatar.SpaceAvatarStyle
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Only the image model's url is read when drawing.
 */
class SingleAvatarModel(val imageModel: ImageModel)

@Composable
fun SingleAvatarComponent(model: SingleAvatarModel, style: SpaceAvatarStyle, modifier: Modifier = Modifier) {
    /**
     * contentDescription is null, so the image gives no spoken text of its own; the semantics
     * block is handed to the dispatcher.
     */
    AsyncImage(
        model = model.imageModel.url,
        contentDescription = null,
        modifier = modifier.size(style.size.size).clip(RoundedCornerShape(percent = 25)).semantics { app.ui.components.ComposeLambdaDispatcher(15)(this) }
    )
}
