package com.syrino.android.features.detail.comments.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Pages through a post's comments; [model] is busy while a page loads. */
class CommentPagerComponent(val model: BaseComponentModel<*>)
