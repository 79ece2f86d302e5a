package com.syrino.android.features.settings.fragments

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.ProductData

/** Takes the member into a space they can already enter. */
object Focus {
    @JvmStatic
    fun on(product: ProductData) = com.syrino.android.app.navigation.FragmentNavigator.showFragment(com.syrino.android.ui.screens.PlaceholderFragment.create(MNString.fromString(product.name).get()))
}
