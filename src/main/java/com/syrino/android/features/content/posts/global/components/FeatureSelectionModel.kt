package com.syrino.android.features.content.posts.global.components

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The parts of a space to post to; [onFeatureSelected] hears the one picked. */
class FeatureSelectionModel(val features: List<OwnableSpaceFeature>, val onFeatureSelected: (OwnableSpaceFeature) -> Unit) :
    BaseComponentModel<FeatureSelectionModel>()
