package com.syrino.android.data.models

/** A video the app plays: where it streams from. */
class VideoSource(val url: String)
