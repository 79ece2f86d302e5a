package com.syrino.android.features.settings.adapters

import com.syrino.android.ui.components.todo.base.BaseComponent

/** The rows of the member's purchases in settings. */
class SettingsPurchaseListItemAdapter {
    class BodyAdapter {
        /** A purchase's row; [component] is its navigation button. */
        class BodyViewHolder(val component: BaseComponent<*, *>)
    }
}
