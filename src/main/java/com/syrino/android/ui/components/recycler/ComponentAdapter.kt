package com.syrino.android.ui.components.recycler

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** A list's adapter whose rows are components, loaded by [loader] in [scope]. */
class ComponentAdapter(val scope: CoroutineScope, val loader: Any, val context: Context) {
    companion object {
        @JvmStatic
        fun create(scope: CoroutineScope, loader: Any, context: Context) = ComponentAdapter(scope, loader, context)
    }
}
