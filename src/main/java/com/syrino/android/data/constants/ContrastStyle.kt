package com.syrino.android.data.constants

/** Whether a control sits on a dark or a light background. */
enum class ContrastStyle { DEFAULT, DARK }
