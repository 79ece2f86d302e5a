package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.models.Tag

/** The global creation screen's state: the space picked to create in, and whether the member is picking one. */
class GlobalCreationFragmentModel {
    val selectedSpace = mutableStateOf<Tag?>(null)
    var selectingSpace by mutableStateOf(false)

    /** Makes the screen's state. */
    class Factory {
        fun create(): GlobalCreationFragmentModel = GlobalCreationFragmentModel()
    }
}
