package com.syrino.android.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.contexts.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows a view on the main screen, laid out, as screens show their components. */
fun showOnMainScreen(create: (MainActivity, ViewGroup) -> View): View {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val container = activity.requireViewById<ViewGroup>(R.id.main_container)
    val view = create(activity, container)
    container.addView(view)
    shadowOf(Looper.getMainLooper()).idle()
    return view
}
