package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import ui.actions.ViewBindingInvoker

/**
 * An HTML document cut to the model's truncation height when it is taller, with a fade image and a
 * "Read more" button shown under it then; the button shows the whole document.
 */
class TruncatableHtmlComposite(model: TruncatableHtmlModel) : BaseComponent<TruncatableHtmlComposite, TruncatableHtmlModel>(model) {
    val contentComponent = HtmlComponent(HtmlModel())
    val imageComponent = ImageComponent(ImageModel().apply { gone() })
    val buttonComponent = LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.action_read_more).apply { gone() })

    override fun getLayoutResource(): Int = R.layout.component_container

    override fun onInitializeLayout(view: android.view.View) {
        val group = view as ViewGroup
        val inflater = LayoutInflater.from(view.context)
        listOf(contentComponent, imageComponent, buttonComponent).forEach { group.addView(it.createView(inflater, group)) }
        buttonComponent.model.setOnClickHandler {
            contentComponent.rootView.layoutParams = contentComponent.rootView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            imageComponent.model.gone()
            buttonComponent.model.gone()
            showRevealers()
        }
    }

    override fun onPopulateView() {
        contentComponent.model.setHtml(model.html)
        ViewBindingInvoker(this, 23).invoke()
        showRevealers()
    }

    /** The fade image and the button are drawn as their models say. */
    private fun showRevealers() = listOf(imageComponent, buttonComponent).forEach {
        it.rootView.visibility = if (it.model.isGone) android.view.View.GONE else android.view.View.VISIBLE
    }
}
