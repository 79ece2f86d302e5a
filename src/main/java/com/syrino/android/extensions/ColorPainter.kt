package com.syrino.android.extensions

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.syrino.android.app.models.colors.MNColor

/** Paints views, their backgrounds and their drawables with one colour. */
object ColorPainter {
    @JvmStatic
    fun paintColor(drawable: Drawable?, @ColorInt color: Int) {
        drawable?.mutate()?.setTint(color)
    }

    /** Tints the image of the view. */
    @JvmStatic
    fun paintColor(view: ImageView, color: MNColor) {
        view.setColorFilter(color.get(view), PorterDuff.Mode.SRC_IN)
    }

    @JvmStatic
    fun paintDrawable(view: ImageView, color: MNColor) = paintColor(view, color)

    @JvmStatic
    fun paint(view: ImageView, @ColorRes colorRes: Int) = paintColor(view, MNColor.fromColorRes(colorRes))

    /** Tints the view's background, or gives it a plain background of the colour if it has none. */
    @JvmStatic
    fun paintBackground(view: View, color: MNColor) {
        val background = view.background
        if (background == null) view.setBackgroundColor(color.get(view)) else paintColor(background, color.get(view))
    }

    @JvmStatic
    fun paintBackground(view: View, @ColorRes colorRes: Int) = paintBackground(view, MNColor.fromColorRes(colorRes))
}

fun ImageView.paint(@ColorRes colorRes: Int) = ColorPainter.paint(this, colorRes)

fun ImageView.paintColor(color: MNColor) = ColorPainter.paintColor(this, color)

fun View.paintBackground(@ColorRes colorRes: Int) = ColorPainter.paintBackground(this, colorRes)

fun View.paintBackground(color: MNColor) = ColorPainter.paintBackground(this, color)
