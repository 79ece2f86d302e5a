/*
 * Renders a small icon button that shows a back arrow with the back description when the
 * full-screen dialog has a back stack, and a close icon with the close description otherwise.
 */
package app.navigation.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

@Composable
fun RowScope.BackNavigationIconButton() {
    val iconRes = if (FullScreenContainerDialog.hasBackstack()) {
        R.drawable.ic_icon_button_back
    } else {
        R.drawable.ic_icon_button_close_v2
    }

    // hasBackstack is read a second time here, so the icon and the description come from two
    // separate reads.
    val contentDescription = if (FullScreenContainerDialog.hasBackstack()) {
        MNString.fromStringRes(R.string.screen_reader_back)
    } else {
        MNString.fromStringRes(R.string.screen_reader_close)
    }

    // remember keeps one click lambda across recompositions, so the model's onClick stays the same
    // object.
    IconButtonComponent(
        model = IconButtonModel(
            resource = iconRes,
            contentDescription = contentDescription,
            size = IconButtonSize.Small,
            style = IconButtonStyle.Default,
            onClick = remember { { app.defaults.DefaultValueProvider(9).invoke() } }
        )
    )
}
