package com.syrino.android.features.carousel.data

import com.syrino.android.R

/** What a discovery carousel shows when it has no cards. */
class DiscoveryEmpty(val textRes: Int = R.string.discovery_empty)
