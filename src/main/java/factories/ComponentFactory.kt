package factories

import androidx.annotation.StyleRes
import com.syrino.android.ui.components.text.TextModel

/** Ready-made component models. */
object ComponentFactory {
    /** A text model drawn in the text style. */
    @JvmStatic
    fun createTextModel(@StyleRes styleResourceId: Int): TextModel = TextModel().setStyleResourceId(styleResourceId)

    /** The address of [path] on the server at [baseUrl]. */
    @JvmStatic
    fun buildUrl(baseUrl: String, path: String): String = baseUrl.trimEnd('/') + "/" + path.trimStart('/')
}
