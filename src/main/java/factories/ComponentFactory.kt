package factories

import androidx.annotation.StyleRes
import com.syrino.android.ui.components.text.TextModel

/** Ready-made component models. */
object ComponentFactory {
    /** A text model drawn in the text style. */
    @JvmStatic
    fun createTextModel(@StyleRes styleResourceId: Int): TextModel = TextModel().setStyleResourceId(styleResourceId)
}
