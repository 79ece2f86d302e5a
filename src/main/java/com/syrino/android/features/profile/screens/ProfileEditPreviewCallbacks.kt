package com.syrino.android.features.profile.screens

/** The editor's scroll target reached; in the preview (1) there is nothing to scroll. */
class ScrollTargetCallback(val kind: Int, val target: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> Unit
        }
    }
}

/** An about-me generated for the editor; the preview (1) keeps its own text. */
class GeneratedAboutMeCallback(val kind: Int, val target: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> Unit
        }
    }
}
