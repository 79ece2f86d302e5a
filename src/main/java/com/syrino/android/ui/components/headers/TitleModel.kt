package com.syrino.android.ui.components.headers

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A screen's title bar: its text, and a close (popup) or back button that leaves the screen. */
class TitleModel : BaseComponentModel<TitleModel>() {
    var title: MNString = MNString.EMPTY
    var isPopup: Boolean = false
    var onBackHandler: () -> Unit = { FragmentNavigator.handleBackPressed() }

    fun setTitle(@StringRes titleRes: Int): TitleModel = setTitle(MNString.fromStringRes(titleRes))

    fun setTitle(title: MNString): TitleModel = apply { this.title = title }.markDirty()

    companion object {
        /** A title bar for the screen: a popup gets a close button, any other screen a back button. */
        @JvmStatic
        fun createFor(fragment: FullComponentFragment): TitleModel =
            TitleModel().apply { isPopup = fragment.isPopupNavigation() }
    }
}
