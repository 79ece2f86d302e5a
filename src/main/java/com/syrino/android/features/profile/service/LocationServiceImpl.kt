package com.syrino.android.features.profile.service

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.LocationData

/** The places a member may give as their location, asked of the server through NetworkPresenter. */
class LocationServiceImpl {
    fun getLocations(query: String, page: Int, onSuccess: MNConsumer<List<LocationData>>, onError: MNConsumer<in CommandError>) =
        NetworkPresenter.searchLocations(query, page, onSuccess, onError)
}
