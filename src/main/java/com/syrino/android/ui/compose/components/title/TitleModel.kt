package com.syrino.android.ui.compose.components.title

/** The colours a Compose title bar takes: the default ones or the theme's semantic ones. */
enum class ColorStyle { DEFAULT, SEMANTIC }

/** A Compose title bar's look: whether it shows a divider under it, and its colours. */
class TitleModel(val showsDivider: Boolean = false, val colorStyle: ColorStyle = ColorStyle.DEFAULT)
