package com.syrino.android.features.feed.cards

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.components.articles.MNRoutes
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.Job
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A card of a feed: onSetupComponents builds its parts once its view exists, then onPopulateView
 * fills them each time the card is drawn.
 */
abstract class BaseFeedCardComponent<C, M, PC>(model: M) : BaseComponent<C, M>(model)
    where C : BaseFeedCardComponent<C, M, PC>, M : BaseFeedCardModel<M, PC>, PC : PostCard {
    private val jobs = mutableListOf<Job>()

    val isDetailEditMode: Boolean get() = model.isDetailEditMode
    val pinnedMode: Boolean get() = model.pinnedMode
    val shouldOpenPostInOneSpace: Boolean get() = model.shouldOpenPostInOneSpace
    val shouldOpenPostInModal: Boolean get() = model.shouldOpenPostInModal
    val shouldOpenPostPreviewMode: Boolean get() = model.shouldOpenPostPreviewMode
    val postCardModel: M get() = model

    override fun getLayoutResource(): Int = R.layout.component_container

    override fun onInitializeLayout(view: View) = onSetupComponents()

    abstract fun onSetupComponents()

    /** Places a part of the card at the end of its column. */
    fun addComponent(component: BaseComponent<*, *>) {
        val child = component.requireView()
        (child.parent as? ViewGroup)?.removeView(child)
        (rootView as LinearLayout).addView(child, component.marginLayoutParams(child.layoutParams))
    }

    /** Takes the card off its feed and stops what it collects. */
    fun finish() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        currentView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    @ColorInt
    fun resolveColor(@ColorRes colorRes: Int): Int = viewContext.getColor(colorRes)

    /** Tells a member who can't open the post that it belongs to its space's members. */
    fun onLockedClick(card: PostCard) {
        SmallDialog {
            Text(MNString.fromStringRes(R.string.feed_post_locked_title, card.owningSpaceTag.name.get()).get(), Modifier.padding(16.dp))
            Cancel()
        }.show()
    }

    /** Opens the route; the view of [viewId] is where its transition starts. */
    fun openDestinationWithRouteTransition(@IdRes viewId: Int, route: MNRoutes) = route.open()

    /** The post's more menu. */
    fun openPostSettings(card: PostCard) = DialogUtil.showRootMoreMenu(viewContext, card, model.feedHost.hostContext) { }
}
