package com.syrino.android.features.profile.models

/** The about-me generator's state in the profile editor. */
sealed class GeneratedAboutMeState {
    /** Nothing generated yet; [onGenerate] asks for suggestions. */
    class Default(val onGenerate: (Any?) -> Unit) : GeneratedAboutMeState()

    /** The generator is writing the suggestion. */
    object Loading : GeneratedAboutMeState()

    /** A suggestion is ready; [onClick] opens it. */
    class Success(val onClick: () -> Unit) : GeneratedAboutMeState()

    /** The suggestion was used. */
    object Complete : GeneratedAboutMeState()
}
