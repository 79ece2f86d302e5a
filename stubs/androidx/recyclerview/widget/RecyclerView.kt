// Stand-in for androidx recyclerview's RecyclerView (an Android library that can't be had here): only the
// members the app calls. Its adapter's items are laid out one under the other, each bound through its view holder;
// nothing is recycled.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

open class RecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init { orientation = VERTICAL }

    var layoutManager: LayoutManager? = null
        set(value) {
            field = value
            if (value is LinearLayoutManager) orientation = if (value.orientation == LinearLayoutManager.HORIZONTAL) HORIZONTAL else VERTICAL
        }

    var adapter: Adapter<*>? = null
        set(value) {
            field?.attachedView = null
            field = value
            value?.attachedView = this
            populate()
        }

    internal fun populate() {
        removeAllViews()
        val adapter = adapter ?: return
        for (position in 0 until adapter.getItemCount()) addView(adapter.createAndBind(this, position))
    }

    internal fun rebind(position: Int) {
        val adapter = adapter ?: return
        if (position !in 0 until childCount) return populate()
        removeViewAt(position)
        addView(adapter.createAndBind(this, position), position)
    }

    abstract class ViewHolder(@JvmField val itemView: View) {
        var bindingAdapterPosition: Int = -1
            internal set

        /** The row's place in its adapter, as the older API named it. */
        val adapterPosition: Int get() = bindingAdapterPosition
    }

    abstract class Adapter<VH : ViewHolder> {
        internal var attachedView: RecyclerView? = null

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
        abstract fun getItemCount(): Int
        open fun getItemViewType(position: Int): Int = 0

        internal fun createAndBind(parent: RecyclerView, position: Int): View {
            val holder = onCreateViewHolder(parent, getItemViewType(position))
            holder.bindingAdapterPosition = position
            onBindViewHolder(holder, position)
            return holder.itemView
        }

        fun notifyDataSetChanged() { attachedView?.populate() }

        /** The row is bound again on the list's next pass (after the current event), as in androidx. */
        fun notifyItemChanged(position: Int) { attachedView?.let { list -> list.post { list.rebind(position) } } }

        /** The row at [position] was taken out: the rows are laid out again. */
        fun notifyItemRemoved(@Suppress("UNUSED_PARAMETER") position: Int) { attachedView?.populate() }

        /** Rows were taken out or put in: the rows are laid out again. */
        fun notifyItemRangeRemoved(@Suppress("UNUSED_PARAMETER") positionStart: Int, @Suppress("UNUSED_PARAMETER") itemCount: Int) { attachedView?.populate() }
        fun notifyItemRangeInserted(@Suppress("UNUSED_PARAMETER") positionStart: Int, @Suppress("UNUSED_PARAMETER") itemCount: Int) { attachedView?.populate() }
    }

    abstract class LayoutManager
}
