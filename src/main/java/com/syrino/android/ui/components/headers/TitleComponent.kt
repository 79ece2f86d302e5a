/*
 * Binds a title model to the title bar's views. A Compose slot on the left holds a dismiss or back
 * button, and the rest of the bar uses classic views. onRenderLayout sets the text colour and the
 * divider; onPopulateView fills the title, the icons and the right-hand text button. Each optional
 * item is hidden when its model field is null.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Row
import androidx.lifecycle.lifecycleScope
import app.navigation.actions.BackNavigationIconButton
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTitleBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Draws a TitleModel at the top of a screen: the back or close button, then the title and icons. */
class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {
    private val binding: ComponentTitleBinding by AutoComponentViewBinding(this) { ComponentTitleBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_title

    /** Puts the title bar at the top of the screen. */
    fun attachToFragment(fragment: FullComponentFragment) = fragment.addHeaderComponent(this)

    override fun onInitializeLayout(view: View) {
        // The close button replaces the back button only when the model holds a dismiss handler at
        // the time this content is composed.
        binding.bar.setContent { Row { model.onPrimaryLeftDismiss?.let { DismissIconButton(it) } ?: BackNavigationIconButton() } }
    }

    override fun onRenderLayout() {
        renderVisibility()
        binding.titleText.setTextColor(viewContext.getColor(model.colorStyle.textColorRes))
        binding.titleBottomDivider.visibility = if (model.showBottomDivider) View.VISIBLE else View.GONE
    }

    override fun onPopulateView() {
        binding.titleText.apply {
            // shownTitle falls back to the screen's own title when the title that was set is
            // blank.
            text = model.shownTitle.get(context)
            // Passing null clears any earlier listener, so a title reset by setTitle no longer
            // reacts to taps.
            setOnClickListener(model.onTitleClick?.let { click -> View.OnClickListener { click() } })
        }
        binding.titleIcon.show(model.titleIconRes, null)
        binding.titlePrimaryRightIcon.show(model.primaryRightIconRes, model.onPrimaryRightIconClick)
        binding.titleBottomDivider.visibility = if (model.showBottomDivider) View.VISIBLE else View.GONE
        binding.titlePrimaryRightText.apply {
            // Shown when either a string resource or a plain text is set; if both are set, the
            // text assigned last is the one that shows.
            visibility = if (model.primaryRightTextRes == null && model.primaryRightText == null) View.GONE else View.VISIBLE
            model.primaryRightTextRes?.let(::setText)
            model.primaryRightText?.let { text = it }
            setOnClickListener(model.onPrimaryRightTextClick?.let { action -> View.OnClickListener { action.run() } })
        }
    }

    /**
     * Hides the icon when there is no resource, and clears its listener when no click handler is
     * given, so a reused view keeps no old handler.
     */
    private fun ImageView.show(iconRes: Int?, onClick: (() -> Unit)?) {
        visibility = if (iconRes == null) View.GONE else View.VISIBLE
        iconRes?.let(::setImageResource)
        setOnClickListener(onClick?.let { click -> View.OnClickListener { click() } })
    }

    /** The scope of the screen the title bar is on, ended with it; the app's scope when it is on none. */
    val lifecycleScope: kotlinx.coroutines.CoroutineScope
        get() = model.fragment?.lifecycleScope ?: com.syrino.android.contexts.MBApplication.scope
}

/** A close icon that runs [onDismiss] (a title set with setPrimaryLeftAsDismiss). */
@androidx.compose.runtime.Composable
private fun DismissIconButton(onDismiss: () -> Unit) {
    // A small close icon built from the shared icon-button component, announced as close by screen
    // readers.
    com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent(
        model = com.syrino.android.ui.compose.components.iconbutton.IconButtonModel(
            resource = R.drawable.ic_icon_button_close_v2,
            contentDescription = com.syrino.android.app.models.strings.MNString.fromStringRes(R.string.screen_reader_close),
            size = com.syrino.android.ui.compose.components.iconbutton.IconButtonSize.Small,
            style = com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle.Default,
            onClick = onDismiss
        )
    )
}
