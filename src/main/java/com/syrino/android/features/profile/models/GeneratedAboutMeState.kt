package com.syrino.android.features.profile.models

/** The about-me generator on the editor; [Default] has generated nothing yet. */
sealed class GeneratedAboutMeState {
    /** [onGenerated] takes the generated about-me. */
    class Default(val onGenerated: (String) -> Unit) : GeneratedAboutMeState()
}
