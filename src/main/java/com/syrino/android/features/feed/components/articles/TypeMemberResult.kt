package com.syrino.android.features.feed.components.articles

/** Which members a search of a space returns: AUTO picks them as the space's settings say. */
enum class TypeMemberResult { AUTO }
