package com.syrino.android.features.quiz.services

/** The member's attempts at a course item's quizzes. */
class AttemptServiceImpl
