package com.syrino.android.data.json

/** An event pass: how to join the event. */
class EventPassData(val externalEventLink: String)
