package com.syrino.android.features.content.polls.models.json.body

import java.io.Serializable

/** A poll choice voted for: its id and text. */
class ChoiceBodyData(val id: Long, val text: String) : Serializable
