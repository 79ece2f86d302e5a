package com.syrino.android.features.flexspaces.data

/** A space as the drawer's short lists give it: its id and name. */
class SolmeBexTinyData(val id: Long, val name: String)
