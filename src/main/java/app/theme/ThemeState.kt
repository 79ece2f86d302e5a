package app.theme

import com.syrino.android.data.json.ThemeData

/** The theme content is drawn in: dark or light, in the colours of [themeData]. */
class ThemeState(val isDarkMode: Boolean, val themeData: ThemeData)
