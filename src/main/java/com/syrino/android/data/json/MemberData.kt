package com.syrino.android.data.json

/** A member as a list of members (a profile question's answers, a segment) sends them. */
open class MemberData(val id: Long = 0) : java.io.Serializable
