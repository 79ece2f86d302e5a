package com.syrino.android.ui.fragments.component

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.databinding.FragmentFullComponentBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * A screen built from components: headers on top, the body filling the middle with an optional
 * floating badge over it, then informers and footers at the bottom. onSetupComponents adds them
 * once the screen's view exists.
 */
abstract class FullComponentFragment : MBFragment(), SubscriptionHandler {
    private var binding: FragmentFullComponentBinding? = null
    private val componentViews = mutableMapOf<BaseComponent<*, *>, View>()

    private val requireBinding: FragmentFullComponentBinding
        get() = checkNotNull(binding) { "${javaClass.simpleName} has no view yet" }

    val viewContext: Context get() = requireContext()

    /** Adds the screen's components; called each time its view is made. */
    open fun onSetupComponents() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFullComponentBinding.inflate(inflater, container, false).also { binding = it; setBodyScrolls(canBodyScroll()) }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onSetupComponents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        componentViews.clear()
    }

    /** Adds [component]'s view to [container] at [index], or last when it is -1. */
    private fun add(container: LinearLayout, component: BaseComponent<*, *>, index: Int = -1) {
        val view = component.createView(LayoutInflater.from(container.context), container)
        componentViews[component] = view
        container.addView(view, index, component.marginLayoutParams(view.layoutParams).apply { width = ViewGroup.LayoutParams.MATCH_PARENT })
    }

    fun addHeaderComponent(component: BaseComponent<*, *>) = add(requireBinding.headerContainer, component)

    fun addBodyComponent(component: BaseComponent<*, *>) = add(requireBinding.bodyContainer, component)

    fun addInformerComponent(component: BaseComponent<*, *>) = add(requireBinding.informerContainer, component)

    fun addFooterComponent(component: BaseComponent<*, *>) = add(requireBinding.footerContainer, component)

    /** Adds a view filling the rest of the body; the body then no longer scrolls, the view does. */
    fun addBodyView(view: View) {
        setBodyScrolls(false)
        requireBinding.bodyContainer.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun removeBodyComponent(component: BaseComponent<*, *>) {
        componentViews.remove(component)?.let { requireBinding.bodyContainer.removeView(it) }
    }

    fun setBackgroundColor(@ColorInt color: Int) = requireBinding.root.setBackgroundColor(color)

    @ColorInt
    fun resolveColor(@ColorRes colorRes: Int): Int = requireContext().getColor(colorRes)

    fun setFloatingBadgeTitle(@StringRes titleRes: Int) = requireBinding.floatingBadge.setText(titleRes)

    fun setFloatingBadgeClickListener(listener: () -> Unit) = requireBinding.floatingBadge.setOnClickListener { listener() }

    fun setShouldShowFloatingBadge(show: Boolean) {
        requireBinding.floatingBadge.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Runs the action once the screen's view has been laid out. */
    fun post(action: Runnable) {
        view?.post(action)
    }

    /** Puts the keyboard up for the component's text field. */
    fun showKeyboard(component: BaseComponent<*, *>) {
        val field = findEditText(component.requireView()) ?: return
        field.requestFocus()
        requireContext().getSystemService(InputMethodManager::class.java)?.showSoftInput(field, 0)
    }

    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    fun copyTextToClipboard(text: String) {
        requireContext().getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /** Closes the screen, back to the one before. */
    fun dismiss() {
        if (FragmentNavigator.currentFragment === this) {
            parentFragmentManager.popBackStack()
        } else if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    /** A result sent back to this screen by the one it opened. */
    open fun onFragmentResult(requestId: String, result: Serializable?) {}

    /** Shown over the screen before it rather than in its place. */
    open fun isPopupNavigation(): Boolean = false

    open fun canScrollDown(): Boolean = false

    open fun canScrollUp(): Boolean = false

    open fun canBodyScroll(): Boolean = true

    fun setBackgroundColorRes(@ColorRes colorRes: Int) = setBackgroundColor(resolveColor(colorRes))

    /** Sets the body's margins, on every side, to the dimension. */
    fun withBodyMarginsRes(@DimenRes dimenRes: Int) {
        val margin = requireContext().resources.getDimensionPixelSize(dimenRes)
        requireBinding.bodyContainer.setPadding(margin, margin, margin, margin)
    }

    /** The screen's title, shown by a TitleComponent attached to it. */
    private val titleState = mutableStateOf(MNString.EMPTY)
    val title: MNString get() = titleState.value

    fun setTitle(@StringRes titleRes: Int) {
        titleState.value = MNString.fromStringRes(titleRes)
        // A title bar attached before the title was set (as a settings screen's is) shows it now.
        componentViews.keys.forEach { (it.model as? com.syrino.android.ui.components.headers.TitleModel)?.takeIf { m -> m.fragment === this }?.markDirty() }
    }

    /** Removes every component from the body, to build it again. */
    open fun reset() {
        componentViews.filterValues { it.parent === binding?.bodyContainer }.keys.forEach { removeBodyComponent(it) }
        binding?.bodyContainer?.removeAllViews()
    }

    fun withBodyMarginsRes(@DimenRes top: Int, @DimenRes bottom: Int, @DimenRes start: Int, @DimenRes end: Int) {
        requireBinding.bodyContainer.setPadding(resolveDimen(start), resolveDimen(top), resolveDimen(end), resolveDimen(bottom))
    }

    fun resolveDimen(@DimenRes dimenRes: Int): Int = com.syrino.android.contexts.MBApplication.context.resources.getDimensionPixelSize(dimenRes)

    fun resolveString(@StringRes stringRes: Int, vararg args: Any?): String = MNString.fromStringRes(stringRes, *args).get()

    /** The argument saved under [key], or [default] when there is none of its type. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T : Serializable> getArgumentSafe(key: String, default: T): T =
        (arguments?.getSerializable(key) as? T) ?: default

    /** Hears the data the screen hands back when its work is done (see [handleDataSuccess]). */
    var onDataSuccess: com.syrino.android.app.callbacks.MNConsumer<Any>? = null

    /**
     * Hands [data] to whoever waits for it, then closes the screen: androidx pops it later, so the
     * screen below comes back after that work (a deleted event leaves its list).
     */
    fun handleDataSuccess(data: Any) {
        com.syrino.android.app.callbacks.MNCallback.safeInvoke(onDataSuccess, data)
        dismiss()
    }

    /** The components shown, in the order they were added. */
    val components: List<BaseComponent<*, *>> get() = componentViews.keys.toList()

    /** Adds [component] to the body, typed by its component and model. */
    @JvmName("addTypedBodyComponent")
    fun <C : BaseComponent<C, M>, M : com.syrino.android.ui.components.todo.base.BaseComponentModel<M>> addBodyComponent(component: C) =
        addBodyComponent(component as BaseComponent<*, *>)

    /** The floating badge's colours. */
    fun setFloatingBadgeStyle(style: com.syrino.android.ui.views.StickyToastView.Style) {
        requireBinding.floatingBadge.setBackgroundColor(requireContext().getColor(style.backgroundColorRes))
        requireBinding.floatingBadge.setTextColor(requireContext().getColor(style.textColorRes))
    }

    /** Margins of the body by dimension resource; a null side keeps its margin. */
    fun withBodyMarginsRes(@DimenRes top: Int?, @DimenRes bottom: Int?, @DimenRes start: Int?, @DimenRes end: Int?) {
        val params = requireBinding.bodyContainer.layoutParams as android.view.ViewGroup.MarginLayoutParams
        params.setMargins(start?.let(::resolveDimen) ?: params.leftMargin, top?.let(::resolveDimen) ?: params.topMargin,
            end?.let(::resolveDimen) ?: params.rightMargin, bottom?.let(::resolveDimen) ?: params.bottomMargin)
        requireBinding.bodyContainer.layoutParams = params
    }

    /** Puts [component] in the body where [old] was. */
    fun replaceBodyComponent(old: BaseComponent<*, *>, component: BaseComponent<*, *>) {
        val body = requireBinding.bodyContainer
        val index = componentViews[old]?.let { body.indexOfChild(it) } ?: -1
        removeBodyComponent(old)
        add(body, component, index)
    }

    fun removeFooterComponent(component: BaseComponent<*, *>) {
        componentViews.remove(component)?.let { requireBinding.footerContainer.removeView(it) }
    }

    /** Adds [component] to the footer at [index]. */
    fun addFooterComponent(index: Int, component: BaseComponent<*, *>) = add(requireBinding.footerContainer, component, index)

    /** Puts the body in a scroll view filling its place when [scrolls], else straight in its place. */
    private fun setBodyScrolls(scrolls: Boolean) {
        val body = requireBinding.bodyContainer
        val scroll = body.parent as? android.widget.ScrollView
        if ((scroll != null) == scrolls) return
        val place = (scroll ?: body).parent as ViewGroup
        val params = android.widget.FrameLayout.LayoutParams(body.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = if (scrolls) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        }
        (body.parent as ViewGroup).removeView(body)
        if (scrolls) place.addView(android.widget.ScrollView(body.context).apply { isFillViewport = true; addView(body, params) }, 0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        else place.removeView(scroll).also { place.addView(body, 0, params) }
    }
}
