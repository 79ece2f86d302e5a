package com.syrino.android.features.flexspaces.api

/** A collection of spaces of the network, shown as its own page. */
class SolmeBexCollection(val id: Long, val name: String)
