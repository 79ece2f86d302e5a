/*
 * Draws one graded quiz question as a horizontal row. onInitializeLayout builds the row once, with
 * the icon component's view first and then a text view. onPopulateView then fills both from the
 * model, and it relies on that child order.
 */
package com.syrino.android.features.quiz.components

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch2.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.IconView

/** A question in a quiz's results and whether it was answered right. */
class QuizResultsItemModel(val question: MNString, val isCorrect: Boolean) : BaseComponentModel<QuizResultsItemModel>()

/** A row of a quiz's results: a right or wrong icon and the question. */
class QuizResultsItemComponent(model: QuizResultsItemModel) : BaseComponent<QuizResultsItemComponent, QuizResultsItemModel>(model) {
    /**
     * Created on first access and then reused, so the view added in onInitializeLayout and the
     * icon styled in onPopulateView belong to the same component.
     */
    @Suppress("UNCHECKED_CAST")
    val iconComponent by lazy(IndexedFunction0(this, 11) as () -> ViewComponent<IconView>)

    override fun getLayoutResource(): Int = R.layout.component_container

    override fun onInitializeLayout(view: View) {
        (view as LinearLayout).orientation = LinearLayout.HORIZONTAL
        // -2 is LayoutParams.WRAP_CONTENT, so the icon keeps its own size.
        view.addView(iconComponent.createView(android.view.LayoutInflater.from(view.context), view), LinearLayout.LayoutParams(-2, -2))
        // Zero width with weight 1 lets the text take all the width the icon leaves. This view is
        // child 1, which onPopulateView reads back.
        view.addView(TextView(view.context), LinearLayout.LayoutParams(0, -2, 1f))
    }

    override fun onPopulateView() {
        iconComponent.wrappedView.setImageResource(if (model.isCorrect) R.drawable.ic_check else R.drawable.ic_close)
        // Right answers show green, wrong ones red.
        iconComponent.wrappedView.setColorFilter(viewContext.getColor(if (model.isCorrect) R.color.fillSuccessColor else R.color.fillWarningColor))
        ((rootView as LinearLayout).getChildAt(1) as TextView).text = model.question.get(viewContext)
    }
}
