package com.syrino.android.features.hashtags.fragments

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.ui.fragments.MBFragment

/** The hashtags tab of the space given in its "space" argument. */
class HashtabFragment : MBFragment() {
    val model: HashtabModel by lazy { (ComponentLazyBinder(this, 25)() as HashtabModel.Factory).create() }

    /** What gives the tab its space. */
    fun spaceProvider(): HashtabModel = model
}
