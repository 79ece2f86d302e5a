package com.syrino.android.features.settings.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.ProductData

/** Joins a space of a bundle the member is not in yet, then takes them in. */
object SpaceJoinRequester {
    @JvmStatic
    fun join(product: ProductData) = FragmentNavigator.joinSpace(SolmeBex.get(product.id).type, product.id, MNAction { Focus.on(product) })
}
