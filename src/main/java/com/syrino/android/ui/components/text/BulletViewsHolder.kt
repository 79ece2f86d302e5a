package com.syrino.android.ui.components.text

import android.view.View
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The bullet views of a [TextComponent], looked up once its bullet stub is inflated. */
class BulletViewsHolder(val bulletLayout: View) {
    val textBullet: CustomTextView = bulletLayout.requireViewById(R.id.textBullet)
    val iconBullet: ImageView = bulletLayout.requireViewById(R.id.iconBullet)
}
