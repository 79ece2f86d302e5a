package com.syrino.android.ui.fragments.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment

/**
 * A screen made of components: a title bar, a header, a scrolling body and a footer, filled by
 * [onSetupComponents] when the screen's view is made.
 */
abstract class FullComponentFragment : MBFragment() {
    private lateinit var titleContainer: LinearLayout
    private lateinit var headerContainer: LinearLayout
    private lateinit var bodyContainer: LinearLayout
    private lateinit var footerContainer: LinearLayout

    /** Hears the data the screen hands back when its work is done (see [handleDataSuccess]). */
    var onDataSuccess: MNConsumer<Any>? = null

    val viewContext: Context get() = context ?: MBApplication.getMainActivity()

    abstract fun onSetupComponents()

    /** A popup covers the screen it opens from rather than taking its place in the navigation. */
    open fun isPopupNavigation(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(viewContext).apply { orientation = LinearLayout.VERTICAL }
        fun section() = LinearLayout(viewContext).apply { orientation = LinearLayout.VERTICAL }
        titleContainer = section().also { root.addView(it) }
        headerContainer = section().also { root.addView(it) }
        bodyContainer = section()
        root.addView(ScrollView(viewContext).apply { addView(bodyContainer) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        footerContainer = section().also { root.addView(it) }
        onSetupComponents()
        return root
    }

    fun setTitleComponent(component: BaseComponent<*, *>) = add(titleContainer, component)
    fun addHeaderComponent(component: BaseComponent<*, *>) = add(headerContainer, component)
    fun addBodyComponent(component: BaseComponent<*, *>) = add(bodyContainer, component)
    fun addFooterComponent(component: BaseComponent<*, *>) = add(footerContainer, component)

    private fun add(container: LinearLayout, component: BaseComponent<*, *>) {
        val view = component.createView(LayoutInflater.from(viewContext), container)
        container.addView(view, component.marginLayoutParams(view.layoutParams))
    }

    fun resolveString(@StringRes resId: Int, vararg args: Any?): String = MNString.fromStringRes(resId, *args).get(viewContext)

    /** The argument stored under [key]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> arg(key: String): T = requireArguments().getSerializable(key) as T

    /** Closes the screen, then hands [data] to whoever waits for it. */
    fun handleDataSuccess(data: Any) {
        dismiss()
        MNCallback.safeInvoke(onDataSuccess, data)
    }

    fun dismiss() {
        if (FragmentNavigator.currentFragment === this) FragmentNavigator.handleBackPressed()
    }
}
