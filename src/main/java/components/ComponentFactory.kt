package components

import androidx.annotation.StyleRes
import com.syrino.android.ui.components.text.TextModel

/** Makes component models with their look set up. */
object ComponentFactory {
    /** A text model drawn in the text appearance [styleResId]. */
    @JvmStatic
    fun createTextModel(@StyleRes styleResId: Int): TextModel = TextModel().apply { styleResourceId = styleResId }
}
