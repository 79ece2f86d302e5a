/*
 * Links each title bar style to the colour resource its title text is drawn in.
 */
package com.syrino.android.data.constants

import androidx.annotation.ColorRes
import com.syrino.android.R

/** The colours of a screen's title bar. */
enum class TitleColorStyle(@ColorRes val textColorRes: Int) {
    DEFAULT_LIGHT(R.color.component_title_color_light),
    DEFAULT(R.color.component_title_color_light),
    /**
     * Only this dark style uses the dark title colour; the other four styles share the light one.
     */
    DEFAULT_DARK(R.color.component_title_color_dark),
    THEME(R.color.component_title_color_light),
    DEFAULT_TRANSPARENT(R.color.component_title_color_light)
}
