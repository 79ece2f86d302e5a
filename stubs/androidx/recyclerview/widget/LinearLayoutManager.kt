// Stand-in for androidx recyclerview's LinearLayoutManager: the orientation a RecyclerView lays its items out in.
package androidx.recyclerview.widget

import android.content.Context

open class LinearLayoutManager(val context: Context, val orientation: Int, val reverseLayout: Boolean) : RecyclerView.LayoutManager() {
    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
