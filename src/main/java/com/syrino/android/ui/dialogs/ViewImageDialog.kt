package com.syrino.android.ui.dialogs

import android.widget.ImageView
import com.syrino.android.R

/** Shows one image over the screen, the one at [imageUrl]; images are not fetched here, its place shows the placeholder. */
class ViewImageDialog(val imageUrl: String) : MBDialog() {
    init {
        setContentView(ImageView(context).apply {
            setImageResource(R.drawable.image_placeholder)
            contentDescription = imageUrl
            scaleType = ImageView.ScaleType.FIT_CENTER
        }, android.view.ViewGroup.LayoutParams(-1, -1))
        window?.setLayout(-1, -1)
        setCancelable(true)
    }

    companion object {
        @JvmStatic
        fun createUsingUrl(url: String): ViewImageDialog = ViewImageDialog(url)
    }
}
