package com.syrino.android.app.models.strings

import androidx.fragment.app.Fragment
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The text in the context of the screen [handler] stands for (the app's when none). */
fun MNString.get(handler: SubscriptionHandler?): String = (handler as? Fragment)?.context?.let { get(it) } ?: get()
