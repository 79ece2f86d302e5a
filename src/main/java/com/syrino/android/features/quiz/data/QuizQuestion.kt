package com.syrino.android.features.quiz.data

import java.io.Serializable

/** A question of a quiz item and the answers offered. */
class QuizQuestion(val text: String, val answers: ArrayList<String>) : Serializable
