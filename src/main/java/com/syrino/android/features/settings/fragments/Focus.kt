package com.syrino.android.features.settings.fragments

import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.ProductData

/** Takes the member into a space they can already enter: settings are left for the tabs, whose home tab shows it. */
object Focus {
    @JvmStatic
    fun on(product: ProductData) {
        val screens = MBApplication.getMainActivity().supportFragmentManager
        while (FragmentNavigator.getMainFragment() == null && screens.popBackStackImmediate()) Unit
        SettingsActionConsumer(19).accept(SolmeBex.get(product.id))
    }
}
