package com.syrino.android.presenters.utils

/** The owner of a screen's requests; the requests' results are handed back while it lives. */
interface SubscriptionHandler
