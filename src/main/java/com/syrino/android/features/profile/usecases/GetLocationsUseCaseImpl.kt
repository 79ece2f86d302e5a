package com.syrino.android.features.profile.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.profile.service.LocationServiceImpl

/** Loads one page of the places whose name holds the text searched for. */
class GetLocationsUseCaseImpl(private val service: LocationServiceImpl) {
    operator fun invoke(query: String, page: Int, onSuccess: MNConsumer<List<LocationData>>, onError: MNConsumer<in CommandError>) =
        service.getLocations(query, page, onSuccess, onError)
}
