// Stand-in for coil-compose's AsyncImagePainter (coil 2, an Android AAR): only its State type, the
// states of an image request, each with the painter to draw. Images are not fetched here.
package coil.compose

import androidx.compose.ui.graphics.painter.Painter
import coil.request.ErrorResult
import coil.request.ImageRequest

class AsyncImagePainter {
    sealed class State {
        abstract val painter: Painter?

        object Empty : State() {
            override val painter: Painter? get() = null
        }

        data class Loading(override val painter: Painter?) : State()

        data class Success(override val painter: Painter) : State()

        data class Error(override val painter: Painter?, val result: ErrorResult) : State()
    }

    /** The request of the image this painter draws. */
    var request: ImageRequest = ImageRequest(null)
}
