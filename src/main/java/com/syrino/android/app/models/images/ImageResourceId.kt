package com.syrino.android.app.models.images

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

/** An image drawn from the app's resources, with what it says to a screen reader. */
class ImageResourceId(@DrawableRes val resId: Int, val contentDescription: MNString)
