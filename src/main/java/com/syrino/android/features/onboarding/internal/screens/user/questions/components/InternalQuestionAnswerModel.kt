package com.syrino.android.features.onboarding.internal.screens.user.questions.components

/** A screening question and the answer typed under it. */
class InternalQuestionAnswerModel(val question: String) {
    var answer: String = ""
}
