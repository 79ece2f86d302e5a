package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A line of text after a bullet. */
class BulletTextComponent(model: BulletTextModel) : BaseComponent<BulletTextComponent, BulletTextModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_bullet_text
}
