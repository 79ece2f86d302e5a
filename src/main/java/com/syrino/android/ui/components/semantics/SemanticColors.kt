package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** The colours a component is drawn in, as hex text, for tests and accessibility tools to read. */
val SemanticBackgroundColor = SemanticsPropertyKey<String>("SemanticBackgroundColor")
val SemanticTextColor = SemanticsPropertyKey<String>("SemanticTextColor")
val SemanticRightBorderColor = SemanticsPropertyKey<String>("SemanticRightBorderColor")

var SemanticsPropertyReceiver.semanticBackgroundColor by SemanticBackgroundColor
var SemanticsPropertyReceiver.semanticTextColor by SemanticTextColor
var SemanticsPropertyReceiver.semanticRightBorderColor by SemanticRightBorderColor
