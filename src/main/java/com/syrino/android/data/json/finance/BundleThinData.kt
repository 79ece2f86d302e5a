package com.syrino.android.data.json.finance

/** A bundle of spaces and features sold together. */
class BundleThinData(private val name: String) : java.io.Serializable {
    constructor() : this("")

    fun getName(): String = name

    companion object {
        /** The bundles as a discovery carousel's results: their names. */
        @JvmStatic
        fun toHackSearchResult(bundles: List<BundleThinData>): List<String> = bundles.map { it.getName() }
    }
}
