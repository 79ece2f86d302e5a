package com.syrino.android.data.json

import java.io.Serializable

/** A profile prompt offered to the member: what it asks them to add. */
class PromptData(val title: String) : Serializable
