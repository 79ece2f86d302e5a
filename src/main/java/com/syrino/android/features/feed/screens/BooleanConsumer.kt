package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer

/** Gets a yes or no, such as whether a click was inside. */
fun interface BooleanConsumer : MNConsumer<Boolean>
