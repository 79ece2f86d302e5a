package com.syrino.android.data.json.space

/** A network as the server sends it. */
class NetworkData {
    var id: Long = 0
    var name: String = ""
    var featureFlags: Set<String> = emptySet()
}
