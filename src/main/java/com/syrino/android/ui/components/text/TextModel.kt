/*
 * Holds the settings a TextComponent reads to draw text, with defaults for a full-width,
 * left-anchored body in the base body style. Every setter returns the model for chaining. setText,
 * setColor, setStyleResourceId and setHorizontalAnchor also call markDirty, while the other
 * setters only change their field.
 */
package com.syrino.android.ui.components.text

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.HorizontallyAdjustableModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TextModel : BaseComponentModel<TextModel>(), HorizontallyAdjustableModel {
    var text: MNString = MNString.EMPTY
    var isHtmlText: Boolean = false
    var isHtmlLinkClickEnabled: Boolean = true
    var isHtmlLinkUsingThemeContext: Boolean = true
    var styleResourceId: Int = R.style.ClearText_BodyBase
    var color: MNColor = MNColor.textPrimaryColor
    var alpha: Float = 1.0f
    var hasShadow: Boolean = false
    var isAllCaps: Boolean = false
    var isStrikeThrough: Boolean = false
    /**
     * Int.MAX_VALUE means no line limit.
     */
    var maxLines: Int = Int.MAX_VALUE
    var softWrap: Boolean = true
    var useEllipsisOverflow: Boolean = false
    var hasCoachmark: Boolean = false
    /**
     * Picked by theme through ifDarkLight, choosing between white and iconEmphasisColor.
     */
    var coachmarkColor: MNColor = ifDarkLight(MNColor.white, MNColor.iconEmphasisColor)
    /**
     * When this is non-blank it wins over bulletIconResId; a blank text with a null icon shows no
     * bullet.
     */
    var bulletText: MNString = MNString.EMPTY
    var bulletIconResId: Int? = null
    var bulletIconSize: MNDimen = MNDimen.EMPTY
    var bulletIconColor: MNColor = MNColor.EMPTY

    /**
     * Does nothing by default; TextComponent calls it with each link clicked in the body.
     */
    var onLinkClicked: (link: LinkInfo) -> Unit = {}

    override var width: MNDimen = MNDimen.MATCH_PARENT
    override var minimumWidth: MNDimen = MNDimen.ZERO
    override var horizontalAnchor: HorizontalAlignment = HorizontalAlignment.LEFT

    /** Shows the text, drawn again at once. */
    fun setText(text: String): TextModel {
        this.text = MNString.fromString(text)
        return markDirty()
    }

    /**
     * This setter and the handler setters below do not call markDirty, so their change shows only
     * when something else causes a redraw.
     */
    fun setUseEllipsisOverflow(use: Boolean): TextModel = apply { useEllipsisOverflow = use }

    fun setHtmlText(html: Boolean): TextModel = apply { isHtmlText = html }

    /**
     * The MNConsumer is wrapped so that, when clicked, it receives this model.
     */
    fun setOnClickHandler(handler: com.syrino.android.app.callbacks.MNConsumer<TextModel>): TextModel = apply { onClickHandler = { handler.accept(this) } }

    fun setOnLongClickHandler(handler: () -> Unit): TextModel = apply { onLongClickHandler = handler }

    fun setColor(color: MNColor): TextModel = apply { this.color = color }.markDirty()

    fun setStyleResourceId(styleResourceId: Int): TextModel = apply { this.styleResourceId = styleResourceId }.markDirty()

    fun setText(text: MNString): TextModel {
        this.text = text
        return markDirty()
    }

    fun setHorizontalAnchor(anchor: com.syrino.android.app.component.HorizontalAlignment): TextModel = apply { horizontalAnchor = anchor }.markDirty()
}
