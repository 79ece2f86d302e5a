package com.syrino.android.data.json.finance

/** A bundle of spaces and features sold together. */
class BundleThinData(private val name: String, val id: Long = 0) : java.io.Serializable {
    constructor() : this("")

    fun getName(): String = name

    companion object {
        /** The bundles as a discovery carousel's results: a card for each, naming it and opening it. */
        @JvmStatic
        fun toHackSearchResult(bundles: List<BundleThinData>): List<BundleThinData> = bundles.toList()
    }
}
