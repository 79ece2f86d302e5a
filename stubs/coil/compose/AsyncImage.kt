// Stand-in for coil-compose's AsyncImage (coil 2, an Android AAR): images are not fetched here, so
// it draws the plain placeholder in the space the image would take.
package coil.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

@Composable
fun AsyncImage(model: Any?, contentDescription: String?, modifier: Modifier = Modifier) {
    Box(modifier.background(Color(0xFFD8D8DC)).semantics { if (contentDescription != null) this.contentDescription = contentDescription })
}
