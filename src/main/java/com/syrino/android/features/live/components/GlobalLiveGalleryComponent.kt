/*
 * Holds a fixed list of live broadcast previews, a model that tracks whether the gallery is
 * collapsed, and an adapter that only records change notifications. Model and Adapter both get the
 * list passed to the constructor. Toggling collapse on the model also writes the flag into each
 * item's model, and height then resolves to the collapsed or expanded dimension. The adapter draws
 * nothing: it counts range changes and keeps inserted, changed and removed positions in lists.
 */
package com.syrino.android.features.live.components

import android.content.Context
import android.view.View
import com.syrino.android.R

/** The gallery of live broadcasts above a feed; collapsed it shows smaller previews. */
class GlobalLiveGalleryComponent(val containerView: View, val items: List<GlobalLiveItemComponent>) {
    val model = Model(items)
    val componentAdapter = Adapter(items)
    val viewContext: Context get() = containerView.context

    class Model(private val items: List<GlobalLiveItemComponent>) {
        var isCollapsed: Boolean = false
            private set

        val height: Height get() = Height(if (isCollapsed) R.dimen.global_live_gallery_collapsed_height else R.dimen.global_live_gallery_expanded_height)

        /**
         * The flag is pushed to each item's model, and items read it in their own bind, so the new
         * layout shows only once the items are bound again.
         */
        fun toggleCollapsed(collapsed: Boolean) {
            isCollapsed = collapsed
            items.forEach { it.model.isCollapsed = collapsed }
        }
    }

    class Height(private val dimenRes: Int) {
        /**
         * Rounds the dimension to whole pixels for the context's density, e.g. a 100dp dimension
         * at density 2 gives 200.
         */
        fun get(context: Context): Int = context.resources.getDimensionPixelSize(dimenRes)
    }

    /** The gallery's previews; a changed range is drawn again. */
    class Adapter(private val items: List<GlobalLiveItemComponent>) {
        val itemCount: Int get() = items.size
        var changedRanges = 0
            private set

        /**
         * start and count are not read: any two calls give changedRanges 2.
         */
        fun notifyItemRangeChanged(start: Int, count: Int) {
            changedRanges++
        }

        var insertedPositions = mutableListOf<Int>()
            private set
        var changedPositions = mutableListOf<Int>()
            private set

        fun notifyItemInserted(position: Int) {
            insertedPositions.add(position)
        }

        fun notifyItemChanged(position: Int) {
            changedPositions.add(position)
        }

        var removedPositions = mutableListOf<Int>()
            private set

        fun notifyItemRemoved(position: Int) {
            removedPositions.add(position)
        }
}

    /** The gallery's view: the container it was made in. */
    val rootView: View get() = containerView
    val binding: com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
        get() = app.decode.coil.SwitchFunction0(this, 18).invoke() as com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
}
