package com.syrino.android.features.indicators.api

/** New-activity counts the app shows as badges. */
object IndicatorsRepository {
    /** New activity in the member's other networks. */
    var switchNetworkIndicatorCount: Int = 0

    /** New activity by space id. */
    val spaceActivityCounts = mutableMapOf<Long, Int>()

    /** The member's other networks with new activity: their number is the network switcher's badge. */
    @JvmStatic
    fun setNetworkSwitcherIndicators(networks: List<Any?>) {
        switchNetworkIndicatorCount = networks.size
    }
}
