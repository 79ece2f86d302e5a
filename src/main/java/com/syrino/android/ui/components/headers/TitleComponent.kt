package com.syrino.android.ui.components.headers

import android.view.View
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import app.navigation.actions.BackNavigationIconButton
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTitleBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {
    private val binding: ComponentTitleBinding by AutoComponentViewBinding(this) { ComponentTitleBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_title

    override fun onInitializeLayout(view: View) {
        binding.bar.setContent {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BackNavigationIconButton()
                Text((if (model.title.isNotBlank) model.title else model.fragment.title).get(view.context))
            }
        }
    }

    override fun onPopulateView() {
        binding.bar.invalidate()
        binding.bottomDivider.visibility = if (model.showsBottomDivider) View.VISIBLE else View.GONE
    }

    /** Puts the title bar at the top of the fragment's body. */
    fun attachToFragment(fragment: FullComponentFragment) {
        fragment.addHeaderComponent(this)
    }
}
