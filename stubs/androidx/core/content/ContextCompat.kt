// Stands in for androidx core's ContextCompat (an Android library): the colour lookup the code calls.
package androidx.core.content

import android.content.Context
import androidx.annotation.ColorRes

object ContextCompat {
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = context.getColor(id)
}
