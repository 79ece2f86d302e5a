// Stand-in for coil's ImageRequest (coil 2, an Android AAR): what image is asked for.
package coil.request

class ImageRequest(val data: Any?)
