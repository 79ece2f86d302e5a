package com.syrino.android.features.onboarding.external.screens.user.questions.components

/** A screening question and the answer typed under it. */
class ExternalQuestionAnswerModel(val question: String) {
    var answer: String = ""
}
