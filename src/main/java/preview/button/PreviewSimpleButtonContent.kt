/*
 * Renders a preview column of simple buttons for one button size. Each of the five styles is shown
 * with two full-width icon variants and then a wrapping row of six buttons that vary their icons
 * and disabled state. Every button is a copy of one shared model whose text is the size's simple
 * name.
 */
package preview.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.extensions.simpleName
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleCautionButtonStyle
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleWarningButtonStyle

/**
 * FlowRow belongs to the experimental layout API, so this opt-in is required to call it here.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PreviewSimpleButtonContent(size: SimpleButtonSize) {
    // remember keeps the same no-op click lambda across recompositions, so the model's onClick
    // stays the same object each time.
    val model = SimpleButtonModel(text = size.simpleName(), onClick = remember { {} })
    val styles = listOf<SimpleButtonStyle>(
        SimplePrimaryButtonStyle(size),
        SimpleSecondaryButtonStyle(size),
        SimpleTertiaryButtonStyle(size),
        SimpleWarningButtonStyle(size),
        SimpleCautionButtonStyle(size),
    )
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each style yields eight buttons, two full-width and six in the row, so the five styles
        // give forty in total.
        styles.forEach { style ->
            SimpleButtonComponent(
                model = model.copy(text = model.text + " Full Width", leadingIcon = 2131231642),
                style = style,
                modifier = Modifier.fillMaxWidth(),
            )
            SimpleButtonComponent(
                model = model.copy(text = model.text + " Full Width", trailingIcon = 2131231642),
                style = style,
                modifier = Modifier.fillMaxWidth(),
            )
            FlowRow {
                // For i from 0 to 5: the leading icon appears on odd i (1, 3, 5), the trailing
                // icon when i % 3 is 1 (1, 4), and disabled is set when i % 4 is 1 (1, 5). So i =
                // 1 has both icons and is disabled, while 0 and 2 are plain.
                for(i in 0..5) {
                    SimpleButtonComponent(
                        model = model.copy(
                            leadingIcon = if(i % 2 == 1) 2131231642 else null,
                            trailingIcon = if(i % 3 == 1) 2131231642 else null,
                            disabled = i % 4 == 1,
                        ),
                        style = style,
                        modifier = Modifier.padding(end = 10.dp, bottom = 4.dp),
                    )
                }
            }
        }
    }
}
