package com.syrino.android.features.profile.models

/** The about-me generator's state in the profile editor. */
sealed class GeneratedAboutMeState {
    /** Nothing generated yet; [onGenerate] asks for suggestions. */
    class Default(val onGenerate: (Any?) -> Unit) : GeneratedAboutMeState()
}
