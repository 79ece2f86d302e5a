package com.syrino.android.app.navigation.data

/** Where the main container opens first: the entity (a space collection) of that id. */
class StickyNavigationDestination(val entityId: Long)
