package com.syrino.android.features.feed.compose.actionbar

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The React and Comment bar under a post in its detail screen. */
class ActionBarWrapperModel(
    val showBorder: Boolean,
    val hasCommented: Boolean,
    val reactingEnabled: Boolean,
    val commentsEnabled: Boolean,
    val onReactClick: () -> Unit,
    val onCommentClick: () -> Unit
) : BaseComponentModel<ActionBarWrapperModel>()
