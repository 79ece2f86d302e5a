package com.syrino.android.features.feed.components

/** Remembers the content last tapped, and the content a screen about to open is about. */
class ClickPublisher private constructor() {
    var lastClicked: Any? = null
        private set
    private var pendingForNewScreen: (() -> Any?)? = null

    fun publish(content: Any?) {
        lastClicked = content
    }

    /** The content is read when the next screen starts. */
    fun publishOnStartNewScreen(content: () -> Any?) {
        pendingForNewScreen = content
    }

    /** The content the starting screen is about, handed once. */
    fun takeForNewScreen(): Any? = pendingForNewScreen?.invoke().also { pendingForNewScreen = null }

    companion object {
        private val instance = ClickPublisher()

        @JvmStatic
        fun getInstance(): ClickPublisher = instance
    }
}
