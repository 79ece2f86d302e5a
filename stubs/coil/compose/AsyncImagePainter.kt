// Stand-in for coil-compose's AsyncImagePainter (coil 2, an Android AAR): only its State type, the
// states of an image request. Images are not fetched here.
package coil.compose

class AsyncImagePainter {
    sealed class State {
        object Empty : State()
    }
}
