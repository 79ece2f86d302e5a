package com.syrino.android.features.course.screens

import android.os.Bundle
import app.deferred.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The lessons of the course in a space, one row each; shown to a member, it is marked seen. */
class TableOfContentsFragment : FullComponentFragment() {
    val space: SolmeBex by lazy { SolmeBex.get(requireArguments().getLong(ARGUMENT_SPACE_ID)) }
    /** The lessons loaded last may show again without a request. */
    var allowCache = false
    var contentsSeen = false
    /** The lesson rows. */
    val messagesComponent = ContainerComponent.create()
    private var cachedTitles: List<String>? = null

    override fun onSetupComponents() {
        val placeholder = PlaceholderComponent(PlaceholderComponent.PlaceholderModel())
        addBodyComponent(placeholder)
        post { ActionDispatcher(this, placeholder, 11).run() }
    }

    /** Loads the lessons (from the last load when caching is allowed and [force] is not asked) and shows them. */
    fun loadTableOfContents(force: Boolean) {
        val cached = cachedTitles
        if (allowCache && !force && cached != null) return show(cached)
        NetworkPresenter.getTableOfContents(this, space.id, MNConsumer { titles ->
            cachedTitles = titles
            show(titles)
        }, MNConsumer { DialogUtil.showError(it) })
    }

    private fun show(titles: List<String>) {
        ActionDispatcher(this, MNAction {
            messagesComponent.clearChildren()
            titles.forEach { title -> messagesComponent.addChild(TextComponent(TextModel().apply { text = MNString.fromString(title) })) }
        }, 12).run()
    }

    companion object {
        private const val ARGUMENT_SPACE_ID = "space_id"

        @JvmStatic
        fun create(spaceId: Long) = TableOfContentsFragment().apply { arguments = Bundle().apply { putLong(ARGUMENT_SPACE_ID, spaceId) } }
    }
}
