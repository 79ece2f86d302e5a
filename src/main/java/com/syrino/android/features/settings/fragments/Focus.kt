package com.syrino.android.features.settings.fragments

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.ProductData

/** Takes the member into a space they can already enter. */
object Focus {
    @JvmStatic
    fun on(product: ProductData) = MBApplication.getMainActivity().showScreen(MNString.fromString(product.name))
}
