package com.syrino.android.features.detail.comments.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of a pager through a post's comments: busy while a page loads. */
class CommentPagerModel : BaseComponentModel<CommentPagerModel>()
