package com.syrino.android.ui.components.todo.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ThemeData
import kotlinx.coroutines.launch

/**
 * A piece of screen made from a layout and a model. createView inflates the layout, then
 * onInitializeLayout runs once, and onRenderLayout (looks) and onPopulateView (content) run each
 * time the model asks to be drawn again. Changes to the model's enabled and busy state reach
 * onEnableChanged and onShowSpinner. Tapping the view runs the model's click handler.
 */
abstract class BaseComponent<C : BaseComponent<C, M>, M : BaseComponentModel<M>>(val model: M) : ComponentViewOwner {
    private var view: View? = null

    private val observer = object : BaseComponentModel.Observer {
        override fun onModelEnableChanged(enabled: Boolean) = onEnableChanged(enabled)
        override fun onModelBusyChanged(busy: Boolean) {
            if (hasRootView()) onShowSpinner(busy)
        }
        override fun onModelChanged() = renderAndPopulate()
    }

    override val currentView: View? get() = view
    val rootView: View get() = requireView()
    val viewContext: Context get() = view?.context ?: MBApplication.context
    val themeContext: ThemeData get() = model.themeContext

    @LayoutRes
    abstract fun getLayoutResource(): Int

    fun hasRootView(): Boolean = view != null

    fun requireView(): View = checkNotNull(view) { "${javaClass.simpleName} has no view yet" }

    /** Inflates the component's layout (not attached to [parent]) and draws the model into it. */
    @JvmOverloads
    fun createView(inflater: LayoutInflater, parent: ViewGroup? = null): View {
        val created = inflater.inflate(getLayoutResource(), parent, false)
        view = created
        applyPadding()
        model.addObserver(observer)
        attachViewClickListener(created)
        onInitializeLayout(created)
        renderAndPopulate()
        if (model.isBusy) onShowSpinner(true)
        return created
    }

    fun renderAndPopulate() {
        if (!hasRootView()) return
        // A model marked gone hides its view, and a hidden view shows again once its model is not gone;
        // a component may still draw its visibility itself.
        if (model.isGone || view?.visibility == View.GONE) renderVisibility()
        onRenderLayout()
        onPopulateView()
    }

    open fun onInitializeLayout(view: View) {}
    open fun onRenderLayout() {}
    open fun onPopulateView() {}

    open fun onEnableChanged(enabled: Boolean) {
        view?.isEnabled = enabled
    }

    open fun onShowSpinner(busy: Boolean) {}

    /** Taps on [view] run the model's click handler while the model is enabled. */
    fun attachViewClickListener(view: View) {
        view.setOnClickListener { if (model.isEnabled) model.onClickHandler?.invoke() }
    }

    /** Long presses on [view] run the model's long-click handler while the model is enabled. */
    fun attachViewLongClickListener(view: View) {
        view.setOnLongClickListener {
            val handler = model.onLongClickHandler?.takeIf { model.isEnabled } ?: return@setOnLongClickListener false
            handler()
            true
        }
    }

    fun resolveDimen(@DimenRes dimenRes: Int): Int = viewContext.resources.getDimensionPixelSize(dimenRes)

    /** Space this component keeps from its neighbours in a fragment's body, in pixels. */
    var topMargin: Int = 0
        private set
    var bottomMargin: Int = 0
        private set
    var horizontalMargin: Int = 0
        private set

    @Suppress("UNCHECKED_CAST")
    fun withTopMargin(px: Int): C = apply { topMargin = px } as C

    @Suppress("UNCHECKED_CAST")
    fun withBottomMargin(px: Int): C = apply { bottomMargin = px } as C

    fun withTopMarginRes(@DimenRes dimenRes: Int): C = withTopMargin(resolveDimen(dimenRes))

    fun withBottomMarginRes(@DimenRes dimenRes: Int): C = withBottomMargin(resolveDimen(dimenRes))

    @Suppress("UNCHECKED_CAST")
    fun withDefaultHorizontalMargins(): C = apply { horizontalMargin = resolveDimen(com.syrino.android.R.dimen.inset5) } as C

    fun setEnabled(enabled: Boolean) {
        model.markEnabled(enabled)
    }

    /** Shows or hides the view as the model's gone state says. */
    protected fun renderVisibility() {
        view?.visibility = if (model.isGone) View.GONE else View.VISIBLE
    }

    /** Sets the space on both sides, in the dimension's pixels. */
    @Suppress("UNCHECKED_CAST")
    fun withHorizontalMarginsRes(@DimenRes res: Int): C = apply { horizontalMargin = resolveDimen(res) } as C

    /** Layout params for the view in a container, with the margins asked for. */
    fun marginLayoutParams(params: ViewGroup.LayoutParams?): ViewGroup.MarginLayoutParams =
        android.widget.LinearLayout.LayoutParams(params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT, params?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            weight = (params as? android.widget.LinearLayout.LayoutParams)?.weight ?: 0f
            setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
        }

    /** Draws the model into the view again. */
    fun reRender() = renderAndPopulate()

    /**
     * Collects [flow] into [action] on the main thread while the component's view is attached to a
     * window; collecting stops when the view is detached and starts again when it is attached again.
     */
    fun <T> collectOnLifecycle(flow: kotlinx.coroutines.flow.Flow<T>, action: suspend (T) -> Unit) {
        val view = requireView()
        var job: kotlinx.coroutines.Job? = null
        val start = { job = MBApplication.scope.launch(kotlinx.coroutines.Dispatchers.Main) { flow.collect { action(it) } } }
        if (view.isAttachedToWindow) start()
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { start() }
            override fun onViewDetachedFromWindow(v: View) { job?.cancel() }
        })
    }

    fun resolveString(@androidx.annotation.StringRes stringRes: Int): String = viewContext.getString(stringRes)

    private var padding: IntArray? = null

    /** Sets the view's inner space on each side, in the dimensions' pixels. */
    @Suppress("UNCHECKED_CAST")
    fun withPaddingRes(@DimenRes left: Int, @DimenRes top: Int, @DimenRes right: Int, @DimenRes bottom: Int): C = apply {
        padding = intArrayOf(resolveDimen(left), resolveDimen(top), resolveDimen(right), resolveDimen(bottom))
        applyPadding()
    } as C

    fun withPaddingRes(@DimenRes res: Int): C = withPaddingRes(res, res, res, res)

    @Suppress("UNCHECKED_CAST")
    fun withVerticalPaddingRes(@DimenRes res: Int): C = apply {
        val sides = padding ?: IntArray(4)
        padding = intArrayOf(sides[0], resolveDimen(res), sides[2], resolveDimen(res))
        applyPadding()
    } as C

    @Suppress("UNCHECKED_CAST")
    fun withDefaultHorizontalPadding(): C = apply {
        val sides = padding ?: IntArray(4)
        val inset = resolveDimen(com.syrino.android.R.dimen.inset5)
        padding = intArrayOf(inset, sides[1], inset, sides[3])
        applyPadding()
    } as C

    fun withVerticalMarginRes(@DimenRes res: Int): C = withTopMarginRes(res).also { withBottomMarginRes(res) }

    /** Puts the padding asked for on the view, once it exists. */
    fun applyPadding() {
        val sides = padding ?: return
        view?.setPadding(sides[0], sides[1], sides[2], sides[3])
    }

    /** Takes [view], already in a layout, as the component's root and draws the model into it once asked. */
    fun attachRootView(view: View) {
        this.view = view
        model.addObserver(observer)
        attachViewClickListener(view)
        onInitializeLayout(view)
    }

    /** Hides the view while it keeps its room in the layout. */
    fun invisible() {
        view?.visibility = View.INVISIBLE
    }
}
