package com.syrino.android.ui.components.headers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A screen's title bar: a back or close button, a title (the screen's own unless set; plain, a
 * person's or with an avatar), icons and a bottom divider.
 */
class TitleModel private constructor(val fragment: FullComponentFragment?) : BaseComponentModel<TitleModel>() {
    var title: MNString = MNString.EMPTY
        private set
    var avatarUrl: String = ""
        private set
    @DrawableRes var titleIconRes: Int? = null
        private set
    @DrawableRes var primaryRightIconRes: Int? = null
        private set
    var onPrimaryRightIconClick: (() -> Unit)? = null
        private set
    var onTitleClick: (() -> Unit)? = null
        private set
    var showBottomDivider: Boolean = true
        private set
    var avatarTrackingMode: Avatar.UpdateTrackingMode = Avatar.UpdateTrackingMode.NONE
        private set
    var colorStyle: TitleColorStyle = TitleColorStyle.DEFAULT
    var cornerStyle: Int = 0

    /** The title shown: the one set, else the screen's. */
    val shownTitle: MNString get() = if (title.isNotBlank) title else fragment?.title ?: MNString.EMPTY

    fun clearTitle() = setTitle(MNString.EMPTY)

    fun setTitle(@StringRes titleRes: Int): TitleModel = setTitle(MNString.fromStringRes(titleRes))

    fun setTitle(title: MNString): TitleModel = apply {
        this.title = title
        avatarUrl = ""
        titleIconRes = null
        onTitleClick = null
    }.markDirty()

    fun setTitle(title: String): TitleModel = setTitle(MNString.fromString(title))

    fun setAvatarTitle(avatarUrl: String, title: String, @DrawableRes iconRes: Int?, onClick: (() -> Unit)? = null) = apply {
        setTitle(title)
        this.avatarUrl = avatarUrl
        titleIconRes = iconRes
        onTitleClick = onClick
    }

    fun setPersonTitle(person: PersonThinData, trackingMode: Avatar.UpdateTrackingMode, onClick: (() -> Unit)? = null) = apply {
        setTitle(person.fullName)
        avatarTrackingMode = trackingMode
        onTitleClick = onClick
    }

    fun setTitleIcon(title: String, @DrawableRes iconRes: Int?, onClick: (TitleModel) -> Unit) = apply {
        setTitle(title)
        titleIconRes = iconRes
        onTitleClick = { onClick(this) }
    }

    fun setPrimaryRightIcon(@DrawableRes iconRes: Int, onClick: () -> Unit) = apply {
        primaryRightIconRes = iconRes
        onPrimaryRightIconClick = onClick
    }.markDirty()

    fun setColorStyle(style: TitleColorStyle): TitleModel = apply { colorStyle = style }.markDirty()

    fun toggleBottomDivider(show: Boolean): TitleModel = apply { showBottomDivider = show }.markDirty()

    fun setCornerStyle(style: Int): TitleModel = apply { cornerStyle = style }

    companion object {
        /** A title bar for the screen. */
        @JvmStatic
        fun createFor(fragment: FullComponentFragment): TitleModel = TitleModel(fragment)
}

    constructor() : this(null)

    /** The bar's background, when a custom style is set. */
    var customBackgroundColor: com.syrino.android.app.models.colors.MNColor? = null

    /** Draws the bar on [backgroundColor], with light text when [lightText]. */
    fun setCustomStyle(backgroundColor: com.syrino.android.app.models.colors.MNColor, lightText: Boolean): TitleModel = apply {
        customBackgroundColor = backgroundColor
        colorStyle = if (lightText) TitleColorStyle.DEFAULT_DARK else TitleColorStyle.DEFAULT_LIGHT
    }.markDirty()

    /** Makes the left icon close the screen, running [onDismiss]. */
    fun setPrimaryLeftAsDismiss(onDismiss: () -> Unit): TitleModel = apply { onPrimaryLeftDismiss = onDismiss }

    var onPrimaryLeftDismiss: (() -> Unit)? = null

    @androidx.annotation.StringRes var primaryRightTextRes: Int? = null
    var onPrimaryRightTextClick: com.syrino.android.app.callbacks.MNAction? = null

    /** A text button at the right of the bar, such as "Reset all". */
    fun setPrimaryRightTextButton(@StringRes textRes: Int, onClick: com.syrino.android.app.callbacks.MNAction): TitleModel = apply {
        primaryRightTextRes = textRes
        onPrimaryRightTextClick = onClick
    }.markDirty()

    /** The secondary right button shows. */
    var isSecondaryRightVisible: Boolean = true
        private set

    /** Shows the secondary right button when hidden and hides it when shown. */
    fun toggleSecondaryRightVisible(): TitleModel = apply { isSecondaryRightVisible = !isSecondaryRightVisible }.markDirty()

    /** The bar's items on the left, by id. */
    private val leftItems = mutableMapOf<String, Any>()

    fun getLeftItem(id: String): Any? = leftItems[id]

    fun setLeftItem(id: String, item: Any): TitleModel = apply { leftItems[id] = item }.markDirty()

    /** The bottom divider's colour, when not the default one. */
    var customBottomDividerColor: com.syrino.android.app.models.colors.MNColor? = null

    /** The right text button's text, when set as text rather than a resource. */
    var primaryRightText: String? = null
        private set

    /** A text button at the right of the bar. */
    fun setPrimaryRightTextButton(text: String, onClick: com.syrino.android.app.callbacks.MNAction): TitleModel = apply {
        primaryRightText = text
        onPrimaryRightTextClick = onClick
    }.markDirty()

    fun setPrimaryRightIcon(@DrawableRes iconRes: Int, onClick: com.syrino.android.app.callbacks.MNAction) = setPrimaryRightIcon(iconRes) { onClick.run() }

    /** Takes the right icon or text button off the bar. */
    fun removePrimaryRightItem(): TitleModel = apply {
        primaryRightIconRes = null
        onPrimaryRightIconClick = null
        primaryRightTextRes = null
        primaryRightText = null
        onPrimaryRightTextClick = null
    }.markDirty()

    /** Whether the right item can be tapped. */
    var isPrimaryRightEnabled: Boolean = true
        private set

    fun togglePrimaryRightEnabled(enabled: Boolean): TitleModel = apply { isPrimaryRightEnabled = enabled }.markDirty()

    /** A tap on the plain title's text hands the text, as a gutter, to [onClick]. */
    fun setOnTitleTextClick(onClick: com.syrino.android.app.callbacks.MNConsumer<in com.syrino.android.ui.components.subcomponent.title.TextGutterModel>): TitleModel = apply {
        onTitleClick = { onClick.accept(com.syrino.android.ui.components.subcomponent.title.TextGutterModel().also { it.text = shownTitle }) }
    }.markDirty()
}
