package com.syrino.android.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.syrino.android.R

/**
 * Shows the image at [url]. Nothing is fetched here: the view shows [placeholderRes] when it is a
 * valid drawable, or the plain placeholder, and keeps the URL as its content description.
 */
@JvmOverloads
fun ImageView.load(url: String, @DrawableRes placeholderRes: Int = 0) {
    setImageResource(if (placeholderRes.isValidResourceId(context)) placeholderRes else R.drawable.image_placeholder)
    contentDescription = url.ifBlank { null }
}
