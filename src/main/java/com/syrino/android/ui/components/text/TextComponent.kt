/*
 * Renders a text body from a TextModel, with an optional leading bullet (text or icon) and an
 * optional pulsing coachmark placed after the text. onInitializeLayout attaches click, long-click
 * and link listeners to the body. onPopulateView fills in the text, bullets and coachmark, and
 * onRenderLayout applies style, colour, line limits and gravity. The bullet views and the pulsator
 * are lazy, so they are resolved only when one of those branches first reaches them. onShowSpinner
 * swaps the body for a spinner while busy.
 */
package com.syrino.android.ui.components.text

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import app.ui.text.TextComponentLazyLoader
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTextBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import pl.bclogic.pulsator4droid.library.PulsatorLayout

class TextComponent(
    model: TextModel
) : BaseComponent<TextComponent, TextModel>(model) {
    // Set once the bullet views have been resolved, so they can be hidden again later
    internal var hideBullets = false

    // Set once the pulsator has been resolved, so it can be hidden and stopped again later
    internal var coachmarkShown = false

    override fun getLayoutResource() = R.layout.component_text

    internal val binding by AutoComponentViewBinding(this) { TextComponentLazyLoader(this, 0)() as ComponentTextBinding }
    /**
     * Lazy, so this holder is resolved only when a bullet is shown, a text bullet is styled, or
     * hideBullets is set.
     */
    private val bulletViews by lazy { TextComponentLazyLoader(this, 1)() as BulletViewsHolder }
    /**
     * Lazy, and reached only when hasCoachmark or coachmarkShown is true.
     */
    private val pulsator: PulsatorLayout by lazy { TextComponentLazyLoader(this, 2)() as PulsatorLayout }

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(binding.body)
        binding.body.setOnLinkClickedListener { model.onLinkClicked(it) }
        attachViewLongClickListener(binding.body)
    }

    override fun onPopulateView() {
        val text = model.text.get(viewContext)

        binding.body.apply {
            if (model.isHtmlText) {
                if (model.isHtmlLinkUsingThemeContext) setThemeForLinks(themeContext)
                useThemeForLinks(model.isHtmlLinkUsingThemeContext)
                setTextAsHtml(text, model.isHtmlLinkClickEnabled)
            } else {
                setText(text)
            }
        }

        // A text bullet takes precedence: if both bulletText and bulletIconResId are set, only the
        // text bullet is shown and the icon view is hidden.
        if (model.bulletText.isNotBlank) {
            bulletViews.apply {
                bulletLayout.visible(true)
                iconBullet.visible(false)

                textBullet.visible(true)
                textBullet.setText(model.bulletText)
            }
        } else if (model.bulletIconResId.isNotNull()) {
            bulletViews.apply {
                bulletLayout.visible(true)
                textBullet.visible(false)

                iconBullet.visible(true)
                iconBullet.setImageResource(model.bulletIconResId!!)

                // Colour and height are applied only when given, so an empty value leaves the icon
                // as the layout or an earlier populate left it.
                if (model.bulletIconColor.isNotEmpty()) {
                    ColorPainter.paintColor(iconBullet, model.bulletIconColor)
                }

                if (model.bulletIconSize.isNotEmpty()) {
                    iconBullet.setLayoutParamsHeight(model.bulletIconSize.get(viewContext))
                }
            }
        } else if (hideBullets) {
            bulletViews.apply {
                bulletLayout.visible(false)
                textBullet.visible(false)
                iconBullet.visible(false)
            }
        }

        if (model.hasCoachmark) {
            pulsator.visible(true)
            val bounds = Rect()
            val paint = binding.body.paint

            paint.getTextBounds(text, 0, text.length, bounds)
            // The margin is the body's left edge plus the measured width of the whole string,
            // which places the pulsator just past the end of the text; for example, a left of 16
            // and a width of 120 give 136.
            pulsator.setMargins(binding.body.left + bounds.width())
            // Starting only when the pulsator is not yet started keeps repeated populates from
            // calling start again on a running pulsator.
            if (!pulsator.isStarted) {
                pulsator.start()
            }
        } else if (coachmarkShown) {
            pulsator.visible(false)

            if (pulsator.isStarted) {
                pulsator.stop()
            }
        }
    }

    override fun onRenderLayout() {
        binding.body.apply {
            setTextAppearance(model.styleResourceId)
            setTextColor(model.color)
            toggleTextShadow(model.hasShadow)
            toggleStrikethrough(model.isStrikeThrough)
            alpha = model.alpha
            isAllCaps = model.isAllCaps

            maxLines = model.maxLines
            // With maxLines at its default of Int.MAX_VALUE nothing is cut; otherwise the text
            // ends in an ellipsis at the limit only when useEllipsisOverflow is true.
            ellipsize = if (model.useEllipsisOverflow) TextUtils.TruncateAt.END else null

            // The same gravity aligns the text inside the view and, through its layout params, the
            // view inside its parent.
            val gravity = model.horizontalAnchor.gravity
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }

        if (model.hasCoachmark) {
            pulsator.setColor(model.coachmarkColor.get(viewContext))
        }

        // The text bullet gets the same appearance and colour as the body; an icon bullet is not
        // restyled here.
        if (model.bulletText.isNotBlank) {
            bulletViews.apply {
                textBullet.setTextAppearance(model.styleResourceId)
                textBullet.setTextColor(model.color)
            }
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        // While busy, the body is hidden only if it has text, so a blank body stays visible beside
        // the spinner; when not busy, the body is always shown and the spinner removed.
        if (busy) {
            if (model.text.isNotBlank) {
                binding.body.gone()
            }

            binding.spinner.visible()
        } else {
            binding.body.visible()
            binding.spinner.gone()
        }
    }

    fun setLabelRes(@androidx.annotation.StringRes labelRes: Int) {
        // Going through setText calls markDirty, so the new label is drawn again.
        model.setText(com.syrino.android.app.models.strings.MNString.fromStringRes(labelRes))
    }
}
