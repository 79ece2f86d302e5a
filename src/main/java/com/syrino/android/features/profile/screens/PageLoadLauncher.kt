/*
 * Wraps a PageLoadStrategy as a no-argument function: each call launches a new coroutine in the
 * given scope that asks the strategy for its next page load.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageLoadLauncher(
    val scope: CoroutineScope,
    val strategy: PageLoadStrategy,
    val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> scope.launch { strategy.nextPageLoad() }
            1 -> scope.launch { strategy.nextPageLoad() }
            else -> scope.launch { strategy.nextPageLoad() }
        }
    }
}
