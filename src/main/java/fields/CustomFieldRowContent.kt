/*
 * Draws a full-width, padded column with the field's name above a text field holding its answer.
 * When highlighted, the row is filled with the border colour.
 */
package fields

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.customfields.models.CustomField

/** A custom field's row, its name over the member's answer, which the member edits; a tap hands the field to [onClick]. */
@Composable
fun CustomFieldRowContent(isHighlighted: Boolean, field: CustomField, onClick: (Any) -> Unit) {
    // The clickable modifier comes before the padding, so the whole row, padding included, takes
    // the tap, which passes the field itself to onClick.
    Column(
        Modifier.fillMaxWidth()
            .background(if (isHighlighted) MNTheme.colors.border else Color.Transparent)
            .clickable { onClick(field) }
            .padding(MNTheme.spaces.spacing200)
    ) {
        Text(field.name, style = MNTheme.typography.heading4)
        BasicTextField(field.answer, Modifier.fillMaxWidth(), textStyle = MNTheme.typography.body)
    }
}
