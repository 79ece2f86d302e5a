package com.syrino.android.data.models

import java.io.Serializable

/** A member picked from the mention suggestions of a text being written. */
class MemberMention(val id: Long, val name: String) : Serializable
