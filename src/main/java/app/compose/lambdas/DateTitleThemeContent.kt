package app.compose.lambdas

import com.syrino.android.data.json.ThemeData

/** The date tile preview's first theme: the app's default colours. */
val DateTitleFirstThemeContent = ThemeData()

/** The date tile preview's second theme: a space's own colours. */
val DateTitleSecondThemeContent = ThemeData(buttonColorHex = "#FF9500", linkColorHex = "#FF9500")
