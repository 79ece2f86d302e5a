package app.quiz

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Hears which checkbox of a group was selected, with its model's data tag as text. */
fun interface CheckboxSelectionListener : MNBiConsumer<BaseComponent<CheckBoxComponent, CheckBoxModel>, String>
