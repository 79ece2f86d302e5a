package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.colors.MNColor
import java.io.Serializable

/**
 * A network's or space's colours as the server sends them (hex text). A missing or unreadable
 * colour gives the app's default for it.
 */
class ThemeData(
    @SerializedName("button_color") private val buttonColorHex: String? = null,
    @SerializedName("text_on_button_color") private val textOnButtonColorHex: String? = null,
    @SerializedName("link_color") private val linkColorHex: String? = null,
    @SerializedName("text_on_link_color") private val textOnLinkColorHex: String? = null,
    @SerializedName("button_text_on_white_background") private val buttonTextOnWhiteBackgroundHex: String? = null
) : Serializable {
    val buttonColor: MNColor get() = MNColor.fromHex(buttonColorHex, MNColor.color_25)
    val textOnButtonColor: MNColor get() = MNColor.fromHex(textOnButtonColorHex, MNColor.white)
    val linkColor: MNColor get() = MNColor.fromHex(linkColorHex, MNColor.color_25)
    val textOnLinkColor: MNColor get() = MNColor.fromHex(textOnLinkColorHex, MNColor.white)
    val buttonTextOnWhiteBackground: MNColor get() = MNColor.fromHex(buttonTextOnWhiteBackgroundHex, buttonColor)

    /** Icons drawn on a button of the theme take the button's text colour. */
    val iconOnButtonThemeColor: MNColor get() = textOnButtonColor
    val fillButtonThemeSelectedColor: MNColor get() = buttonColor

    /** The colour of an active (selected) border: the theme's button colour. */
    val borderActiveColor: MNColor get() = buttonColor
}
