package com.syrino.android.features.content.posts.moving.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Moves a post to another space. */
class MovePostFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        @Suppress("DEPRECATION") val card = arguments?.getSerializable("card") as? PostCard
        TitleComponent(TitleModel.createFor(this).setTitle(MNString.fromStringRes(R.string.screen_move_post, card?.postTypeFriendly)))
            .attachToFragment(this)
    }

    companion object {
        @JvmStatic
        fun createForPost(card: PostCard): MovePostFragment =
            MovePostFragment().apply { arguments = Bundle().apply { putSerializable("card", card) } }
    }
}
