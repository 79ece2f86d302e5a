package com.syrino.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString

/** The text, resolved in the composition's context. */
@Composable
fun MNString.get(): String = get(LocalContext.current)
