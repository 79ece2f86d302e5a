package com.syrino.android.features.carousel.data

/** A discovery section (members, spaces...) of a carousel, with the link that shows all of it. */
open class BaseDiscovery(val moreLink: String?)
