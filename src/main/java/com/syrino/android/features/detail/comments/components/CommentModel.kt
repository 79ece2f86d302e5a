package com.syrino.android.features.detail.comments.components

import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A comment shown under a post. */
class CommentModel(val comment: Comment) : BaseComponentModel<CommentModel>()
