package featureselection

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

/** A part of a space picked in a feature selection list. */
class FeatureSelectionEvent(val feature: OwnableSpaceFeature)
