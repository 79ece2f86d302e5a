package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer

/** Gets a text, such as a chosen hashtag. */
fun interface StringConsumer : MNConsumer<String>
