// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (constraintlayout, an AAR only):
// places each child by its start/end/top/bottom anchors to the parent or to sibling views, with
// margins, centring between two anchors (bias 0.5), and 0dp children stretched between them.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R

open class ConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    var minHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    private val positions = HashMap<View, IntArray>()

    class LayoutParams : MarginLayoutParams {
        var startToStart = UNSET
        var startToEnd = UNSET
        var endToStart = UNSET
        var endToEnd = UNSET
        var topToTop = UNSET
        var topToBottom = UNSET
        var bottomToTop = UNSET
        var bottomToBottom = UNSET

        constructor(width: Int, height: Int) : super(width, height)
        // Keeps only the source's width and height, so anchors and margins are lost; androidx's
        // ConstraintLayout.LayoutParams has a copy constructor that keeps them.
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout)
            fun anchor(index: Int): Int {
                if (!a.hasValue(index)) return UNSET
                val id = a.getResourceId(index, UNSET)
                return if (id != UNSET) id else a.getInt(index, UNSET)
            }
            startToStart = anchor(R.styleable.ConstraintLayout_Layout_layout_constraintStart_toStartOf)
            startToEnd = anchor(R.styleable.ConstraintLayout_Layout_layout_constraintStart_toEndOf)
            endToStart = anchor(R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toStartOf)
            endToEnd = anchor(R.styleable.ConstraintLayout_Layout_layout_constraintEnd_toEndOf)
            topToTop = anchor(R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf)
            topToBottom = anchor(R.styleable.ConstraintLayout_Layout_layout_constraintTop_toBottomOf)
            bottomToTop = anchor(R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toTopOf)
            bottomToBottom = anchor(R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf)
            a.recycle()
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p)
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    private fun params(view: View) = view.layoutParams as LayoutParams
    private fun sibling(id: Int): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it.id == id }
    private fun size(view: View, horizontal: Boolean) =
        if (view.visibility == GONE) 0 else if (horizontal) view.measuredWidth else view.measuredHeight

    private fun margins(view: View, horizontal: Boolean): Pair<Int, Int> {
        if (view.visibility == GONE) return 0 to 0
        val p = params(view)
        return if (horizontal) p.marginStart to p.marginEnd else p.topMargin to p.bottomMargin
    }

    /** (start anchor to start, start anchor to end, end anchor to start, end anchor to end) on one axis. */
    private fun anchors(view: View, horizontal: Boolean): IntArray {
        val p = params(view)
        return if (horizontal) intArrayOf(p.startToStart, p.startToEnd, p.endToStart, p.endToEnd)
        else intArrayOf(p.topToTop, p.topToBottom, p.bottomToTop, p.bottomToBottom)
    }

    // Space the view needs before its start, following its start anchors back to the parent.
    private fun lead(view: View, horizontal: Boolean, depth: Int = 0): Int {
        if (depth > childCount) return 0
        val (toStart, toEnd) = anchors(view, horizontal).let { it[0] to it[1] }
        val margin = margins(view, horizontal).first
        val target = if (toStart != UNSET) toStart else toEnd
        if (target == UNSET) return 0
        val other = if (target == PARENT_ID) null else sibling(target)
        return when {
            other == null -> margin
            toStart != UNSET -> lead(other, horizontal, depth + 1) + margin
            else -> lead(other, horizontal, depth + 1) + size(other, horizontal) + margin
        }
    }

    // Space the view needs after its end, following its end anchors on to the parent.
    private fun trail(view: View, horizontal: Boolean, depth: Int = 0): Int {
        if (depth > childCount) return 0
        val (toStart, toEnd) = anchors(view, horizontal).let { it[2] to it[3] }
        val margin = margins(view, horizontal).second
        val target = if (toEnd != UNSET) toEnd else toStart
        if (target == UNSET) return 0
        val other = if (target == PARENT_ID) null else sibling(target)
        return when {
            other == null -> margin
            toEnd != UNSET -> trail(other, horizontal, depth + 1) + margin
            else -> trail(other, horizontal, depth + 1) + size(other, horizontal) + margin
        }
    }

    // Start coordinate and size of the view on one axis, inside a parent of the given length. An
    // anchor to a view still being placed (a loop of anchors) counts as no anchor.
    private fun place(view: View, horizontal: Boolean, length: Int, done: HashMap<View, IntArray>, placing: MutableSet<View> = HashSet()): IntArray {
        done[view]?.let { return it }
        placing.add(view)
        val a = anchors(view, horizontal)
        val (marginStart, marginEnd) = margins(view, horizontal)
        // Start is always the left edge here, even in a right-to-left layout, where androidx's
        // ConstraintLayout puts start anchors on the right.
        val padStart = if (horizontal) paddingLeft else paddingTop
        val padEnd = if (horizontal) paddingRight else paddingBottom
        fun edge(target: Int, atEnd: Boolean, parentEdge: Int): Int? {
            if (target == UNSET) return null
            val other = if (target == PARENT_ID) null else sibling(target)
            if (other == null) return parentEdge
            if (other in placing) return null
            val o = place(other, horizontal, length, done, placing)
            return if (atEnd) o[0] + o[1] else o[0]
        }
        val start = edge(a[0], false, padStart) ?: edge(a[1], true, length - padEnd)
        val end = edge(a[3], true, length - padEnd) ?: edge(a[2], false, padStart)
        val dimension = if (horizontal) params(view).width else params(view).height
        var size = size(view, horizontal)
        val position = when {
            start != null && end != null -> {
                val from = start + marginStart
                val to = end - marginEnd
                if (dimension == 0 && view.visibility != GONE) { size = maxOf(0, to - from); from }
                else from + (to - from - size) / 2
            }
            start != null -> start + marginStart
            end != null -> end - marginEnd - size
            else -> padStart
        }
        placing.remove(view)
        return intArrayOf(position, size).also { done[view] = it }
    }

    private fun childSpec(parentSpec: Int, padding: Int, dimension: Int): Int =
        getChildMeasureSpec(parentSpec, padding, if (dimension == 0) ViewGroup.LayoutParams.WRAP_CONTENT else dimension)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val children = (0 until childCount).map { getChildAt(it) }.filter { it.visibility != GONE }
        for (child in children) {
            val p = params(child)
            child.measure(
                childSpec(widthMeasureSpec, paddingLeft + paddingRight + p.marginStart + p.marginEnd, p.width),
                childSpec(heightMeasureSpec, paddingTop + paddingBottom + p.topMargin + p.bottomMargin, p.height)
            )
        }
        val needWidth = (children.maxOfOrNull { lead(it, true) + it.measuredWidth + trail(it, true) } ?: 0) + paddingLeft + paddingRight
        val needHeight = (children.maxOfOrNull { lead(it, false) + it.measuredHeight + trail(it, false) } ?: 0) + paddingTop + paddingBottom
        val width = resolveSize(maxOf(needWidth, suggestedMinimumWidth), widthMeasureSpec)
        val height = resolveSize(maxOf(needHeight, suggestedMinimumHeight, minHeight), heightMeasureSpec)
        setMeasuredDimension(width, height)

        val horizontal = HashMap<View, IntArray>()
        val vertical = HashMap<View, IntArray>()
        positions.clear()
        for (child in children) {
            val x = place(child, true, width, horizontal)
            val y = place(child, false, height, vertical)
            if (x[1] != child.measuredWidth || y[1] != child.measuredHeight) {
                child.measure(MeasureSpec.makeMeasureSpec(x[1], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(y[1], MeasureSpec.EXACTLY))
            }
            positions[child] = intArrayOf(x[0], y[0])
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val at = positions[child] ?: intArrayOf(paddingLeft, paddingTop)
            child.layout(at[0], at[1], at[0] + child.measuredWidth, at[1] + child.measuredHeight)
        }
    }

    companion object {
        const val UNSET = -1
        const val PARENT_ID = 0
    }
}
