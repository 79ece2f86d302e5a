package app.onboarding.compose

/** Which of the onboarding start's two screens the animation shows: the splash, or the chooser after it. */
enum class AnimationState {
    Splash,
    Chooser,
}
