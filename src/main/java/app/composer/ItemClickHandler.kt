package app.composer

import com.syrino.android.app.models.strings.MNString
import promocard.DateTitleSecondThemeContent

/** A call-to-action button of the promo card: its slot, title, loading and enabled state, and its tap. */
data class ItemClickHandler(
    val kind: DateTitleSecondThemeContent = DateTitleSecondThemeContent.NONE,
    val title: MNString = MNString.EMPTY,
    val isLoading: Boolean = false,
    val isEnabled: Boolean = true,
    val onClick: (ItemClickHandler) -> Unit = {}
) {
    /** The slot the button's state is kept under. */
    val handler: DateTitleSecondThemeContent get() = kind

    /** The slot of the button. */
    val item: DateTitleSecondThemeContent get() = kind
}
