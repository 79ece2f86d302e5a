package com.syrino.android.features.content.posts.moving.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** Moves a post to another space: the member's other spaces are listed, and a pick moves it there. */
class MovePostFragment : FullComponentFragment() {
    val model = MovePostFragmentModel()

    override fun onSetupComponents() {
        @Suppress("DEPRECATION") val card = arguments?.getSerializable("card") as? PostCard
        TitleComponent(TitleModel.createFor(this).setTitle(MNString.fromStringRes(R.string.screen_move_post, card?.postTypeFriendly)))
            .attachToFragment(this)
        if (card == null) return
        // The destinations start afresh each time the screen shows (ActionRouter 13).
        app.actions2.ActionRouter(model, 13).run()
        NetworkPresenter.getMemberSpaces(this, MNConsumer { spaces ->
            model.items.addAll(spaces.filter { it.id != card.owningSpaceId })
            if (model.items.isEmpty()) addBodyComponent(TextComponent(TextModel().setText(MNString.fromStringRes(R.string.space_selection_empty))))
            model.items.filterIsInstance<SolmeBex>().forEach { space ->
                addBodyComponent(TextComponent(TextModel().setText(space.name).setOnClickHandler(MNConsumer {
                    // Once the server has moved it, the screen closes and the feed shows the post under its new space.
                    NetworkPresenter.movePost(this, card.postId, space.id, MNAction {
                        com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed()
                    }, MNConsumer { DialogUtil.showError(it) })
                })))
            }
        })
    }

    companion object {
        @JvmStatic
        fun createForPost(card: PostCard): MovePostFragment =
            MovePostFragment().apply { arguments = Bundle().apply { putSerializable("card", card) } }
    }
}
