package com.syrino.android.app.theme

import com.syrino.android.data.json.ThemeData

/** The light theme's colours for a network's [themeData]. */
class LightColorTheme(val themeData: ThemeData) : MNColors()
