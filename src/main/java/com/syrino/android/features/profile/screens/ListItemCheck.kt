package com.syrino.android.features.profile.screens

import kotlin.jvm.internal.Ref

/** Merged lambda; kind 0 flags [hasInvalid] when a personal link's url is not a web address. */
class ListItemCheck(private val hasInvalid: Ref.BooleanRef, private val kind: Int) : (PersonalLinksEditFragment.LinkItem) -> Unit {
    override fun invoke(item: PersonalLinksEditFragment.LinkItem) {
        when (kind) {
            0 -> if (!item.url.startsWith("https://") && !item.url.startsWith("http://")) hasInvalid.element = true
        }
    }
}
