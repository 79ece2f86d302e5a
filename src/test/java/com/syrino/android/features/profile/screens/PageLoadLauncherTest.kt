package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

class PageLoadLauncherTest {
    @Test
    fun eachModeLoadsTheStrategysNextPageUntilItHasNoMore() {
        val pages = mutableListOf<Int>()
        val strategy = PageLoadStrategy { page -> pages.add(page); PageLoadResult.Success(page * 10) }
        val scope = CoroutineScope(Dispatchers.Unconfined)
        PageLoadLauncher(scope, strategy, 0)()
        PageLoadLauncher(scope, strategy, 1)()
        strategy.hasMore = false
        PageLoadLauncher(scope, strategy, 2)()
        assertEquals(listOf(1, 2), pages)
    }
}
