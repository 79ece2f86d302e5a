package com.syrino.android.data.json.gif

import java.io.Serializable

/** A GIF picked to attach, with the address of its full-size original. */
class GifData(val originalUrl: String) : Serializable
