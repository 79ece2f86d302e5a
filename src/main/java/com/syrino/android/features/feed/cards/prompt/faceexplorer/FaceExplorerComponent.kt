/*
 * A feed card with a fixed layout and nothing to fill in. Its model adds no fields of its own, so
 * the default one is used.
 */
package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The feed card that shows faces of the network to explore. */
class FaceExplorerComponent(model: FaceExplorerModel = FaceExplorerModel()) : BaseComponent<FaceExplorerComponent, FaceExplorerComponent.FaceExplorerModel>(model) {
    class FaceExplorerModel : BaseComponentModel<FaceExplorerModel>()

    override fun getLayoutResource(): Int = R.layout.feed_card_face_explore_layout
}
