package com.syrino.android.ui.utils

/** The post types offered by the create menus. */
object ChoiceType {
    const val CREATE_TIP = 0
    const val CREATE_POLL = 1
    const val CREATE_EVENT = 2
    const val CREATE_ARTICLE = 3
    const val CREATE_DISCUSSION = 4
    const val CREATE_LIST_POLL = 5
    const val CREATE_CONTINUOUS_POLL = 6
    const val CREATE_PERCENTAGE_POLL = 7
}
