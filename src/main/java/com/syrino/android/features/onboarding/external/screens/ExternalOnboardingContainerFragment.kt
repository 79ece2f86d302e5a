package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.actions.StrategyFlowCollector
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Onboarding's container in the main activity (a fragment without a view of its own): it follows the
 * navigator's current strategy and shows each screen that strategy tells, over the one before.
 */
class ExternalOnboardingContainerFragment : Fragment() {
    /** The collection of the current strategy's screens; the next strategy cancels it. */
    var strategyJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { ExternalOnboarding.navigator.currentStrategyFlow.collect(StrategyFlowCollector(this@ExternalOnboardingContainerFragment)) }
    }

    override fun onDestroy() {
        if (current === this) current = null
        super.onDestroy()
    }

    companion object {
        private var current: ExternalOnboardingContainerFragment? = null

        /** Adds the container to [activity] unless it holds it; the one of an activity before is removed. */
        @JvmStatic
        fun addTo(activity: FragmentActivity) {
            if (current?.activity === activity) return
            current?.takeIf { it.isAdded }?.let { it.parentFragmentManager.beginTransaction().remove(it).commit() }
            current = ExternalOnboardingContainerFragment().also {
                activity.supportFragmentManager.beginTransaction().add(it, "external_onboarding").commit()
            }
        }
    }
}
