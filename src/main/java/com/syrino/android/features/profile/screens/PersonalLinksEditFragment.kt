package com.syrino.android.features.profile.screens

import com.syrino.android.ui.fragments.MBFragment

/** Edits the member's personal links: a title and a url each. */
class PersonalLinksEditFragment : MBFragment() {
    class LinkItem(val title: String, val url: String)

    /** The link rows being edited. */
    class ListCreator {
        val items = mutableListOf<LinkItem>()

        fun iterateOnItems(action: (LinkItem) -> Unit) = items.forEach(action)
    }

    val listCreator = ListCreator()

    companion object {
        @JvmStatic
        fun create() = PersonalLinksEditFragment()
    }
}
