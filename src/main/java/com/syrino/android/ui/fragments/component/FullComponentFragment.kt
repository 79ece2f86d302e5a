package com.syrino.android.ui.fragments.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/**
 * A screen made of components stacked in a scrolling body. onSetupComponents adds them each time
 * the screen's view is made; the components added are drawn in order.
 */
open class FullComponentFragment : MBFragment(), SubscriptionHandler {
    private val bodyComponents = mutableListOf<BaseComponent<*, *>>()
    private var body: LinearLayout? = null
    private val bodyMargins = IntArray(4)

    /** The screen's title, shown by a TitleComponent attached to it. */
    private val titleState = mutableStateOf(MNString.EMPTY)
    val title: MNString get() = titleState.value

    /** Adds the screen's components; called each time its view is made. */
    open fun onSetupComponents() {}

    /** Popups sit over the screen that opened them rather than being screens of their own. */
    open fun isPopupNavigation(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(bodyMargins[2], bodyMargins[0], bodyMargins[3], bodyMargins[1])
        }
        // Components added during setup are drawn once it is done, so the changes made to them
        // right after they are added show.
        body = null
        bodyComponents.clear()
        onSetupComponents()
        body = content
        bodyComponents.forEach { addComponentView(content, it) }
        return ScrollView(context).apply {
            setBackgroundColor(context.getColor(R.color.white))
            isClickable = true
            addView(content)
        }
    }

    override fun onDestroyView() {
        body = null
        super.onDestroyView()
    }

    fun addBodyComponent(component: BaseComponent<*, *>) {
        bodyComponents.add(component)
        body?.let { addComponentView(it, component) }
    }

    private fun addComponentView(content: LinearLayout, component: BaseComponent<*, *>) {
        val view = component.createView(LayoutInflater.from(content.context), content)
        content.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(component.horizontalMargin, component.topMargin, component.horizontalMargin, component.bottomMargin)
        })
    }

    /** Removes every component from the body, to build it again. */
    fun reset() {
        bodyComponents.clear()
        body?.removeAllViews()
    }

    fun withBodyMarginsRes(@DimenRes top: Int, @DimenRes bottom: Int, @DimenRes start: Int, @DimenRes end: Int) {
        listOf(top, bottom, start, end).forEachIndexed { index, res -> bodyMargins[index] = resolveDimen(res) }
    }

    fun setTitle(@StringRes titleRes: Int) {
        titleState.value = MNString.fromStringRes(titleRes)
    }

    fun resolveDimen(@DimenRes dimenRes: Int): Int = com.syrino.android.contexts.MBApplication.context.resources.getDimensionPixelSize(dimenRes)

    fun resolveString(@StringRes stringRes: Int, vararg args: Any?): String = MNString.fromStringRes(stringRes, *args).get()

    /** The argument saved under [key], or [default] when there is none of its type. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T : Serializable> getArgumentSafe(key: String, default: T): T =
        (arguments?.getSerializable(key) as? T) ?: default

    /** Closes the screen, going back to the one before. */
    fun dismiss() {
        if (FragmentNavigator.currentFragment === this) FragmentNavigator.handleBackPressed()
    }
}
