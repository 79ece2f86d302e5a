package com.syrino.android.features.drawer.components.collections

/** A space row of the drawer. */
class SolmeBexItemState(
    val id: Long,
    val name: String,
    val isSelected: Boolean,
    /** The count of new activity in the space, or null when there is none. */
    val activityIndicatorState: Int?,
    val showCoachmark: Boolean,
    private val onClick: () -> Unit,
    private val onSecondaryAction: () -> Unit
) {
    fun onDrawerItemClicked() = onClick()

    fun onDrawerItemSecondaryAction() = onSecondaryAction()
}
