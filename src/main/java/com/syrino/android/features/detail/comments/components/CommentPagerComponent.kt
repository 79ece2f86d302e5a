package com.syrino.android.features.detail.comments.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Pages through a post's comments; [model] is busy while a page loads. */
class CommentPagerComponent(val model: BaseComponentModel<*>) {
    private var view: View? = null
    val rootView: View get() = checkNotNull(view) { "CommentPagerComponent has no view yet" }

    /** The pager's view, its "Load more comments" row. */
    val binding: ComponentCommentPagerBinding get() = ComponentLazyBinder(this, 5)() as ComponentCommentPagerBinding

    /** Inflates the pager's layout (not attached to [parent]). */
    @JvmOverloads
    fun createView(inflater: LayoutInflater, parent: ViewGroup? = null): View =
        inflater.inflate(R.layout.component_comment_pager, parent, false).also { view = it }
}
