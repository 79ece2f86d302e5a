package com.syrino.android.app.models.spaces.api

/** A part of the network's members that posts can be shown to, such as a group of interests; no member owns it. */
class Segment(id: Long, name: String) : NonOwnableSpace(id, name)
