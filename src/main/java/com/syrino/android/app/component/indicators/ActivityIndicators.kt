/*
 * Two small Compose badges, both drawn in the theme's activityIndicator colour: a pill showing a
 * count, and a 10 dp dot.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** A count badge: the number in white on the activity colour. */
@Composable
fun NumberActivityIndicator(text: MNString, modifier: Modifier = Modifier) {
    // A 50 percent corner on each side makes a pill. The background is applied before the padding,
    // so the colour also covers the 6 dp horizontal margin around the text.
    Box(modifier.background(MNTheme.colors.activityIndicator, RoundedCornerShape(percent = 50)).padding(horizontal = 6.dp)) {
        // White 11 sp text. The string is resolved with the current Android Context.
        Text(text.get(LocalContext.current), color = Color.White, fontSize = 11.sp)
    }
}

/** A dot that draws the eye to something new. */
@Composable
fun CoachmarkIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any padding it adds sits outside the 10 dp circle.
    Box(modifier.size(10.dp).background(MNTheme.colors.activityIndicator, CircleShape))
}
