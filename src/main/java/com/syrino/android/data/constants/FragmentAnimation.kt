package com.syrino.android.data.constants

/** How a screen comes in when shown. */
enum class FragmentAnimation { SLIDE_RIGHT }
