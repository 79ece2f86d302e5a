package com.syrino.android.data.json.finance

/** A bundle of spaces and features sold together. */
class BundleThinData(private val name: String) {
    fun getName(): String = name
}
