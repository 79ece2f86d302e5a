package com.syrino.android.data.models

import java.io.Serializable

/** How far a played video got: complete when it was watched to its end. */
class VideoStatus(val isComplete: Boolean) : Serializable
