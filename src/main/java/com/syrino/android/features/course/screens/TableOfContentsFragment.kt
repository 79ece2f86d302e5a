package com.syrino.android.features.course.screens

import android.os.Bundle
import app.deferred.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * The lessons and quiz items of the course in a space, one row each: a lesson's row opens the lesson, a quiz's
 * the quiz. Shown to a member, it is marked seen.
 */
class TableOfContentsFragment : FullComponentFragment() {
    val space: SolmeBex by lazy { SolmeBex.get(requireArguments().getLong(ARGUMENT_SPACE_ID)) }
    /** The lessons loaded last may show again without a request. */
    var allowCache = false
    var contentsSeen = false
    /** The lesson rows. */
    val messagesComponent = ContainerComponent.create()
    private var cachedItems: List<CourseItemCard>? = null

    override fun onSetupComponents() {
        val placeholder = PlaceholderComponent(PlaceholderComponent.PlaceholderModel())
        addBodyComponent(placeholder)
        post { ActionDispatcher(this, placeholder, 11).run() }
    }

    /** Loads the lessons (from the last load when caching is allowed and [force] is not asked) and shows them. */
    fun loadTableOfContents(force: Boolean) {
        val cached = cachedItems
        if (allowCache && !force && cached != null) return show(cached)
        NetworkPresenter.getTableOfContents(this, space.id, MNConsumer { items ->
            cachedItems = items
            show(items)
        }, MNConsumer { DialogUtil.showError(it) })
    }

    private fun show(items: List<CourseItemCard>) {
        ActionDispatcher(this, MNAction {
            messagesComponent.clearChildren()
            items.forEach { item -> messagesComponent.addChild(TextComponent(TextModel().apply {
                text = MNString.fromString(item.postTitle)
                onClickHandler = { if (item.quizQuestions.isEmpty()) CourseContentFragment.create(space.id, item.postId).show() else QuizFragment.create(item).show() }
            })) }
        }, 12).run()
    }

    companion object {
        private const val ARGUMENT_SPACE_ID = "space_id"

        @JvmStatic
        fun create(spaceId: Long) = TableOfContentsFragment().apply { arguments = Bundle().apply { putLong(ARGUMENT_SPACE_ID, spaceId) } }
    }
}
