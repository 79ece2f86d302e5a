package com.syrino.android.features.flexspaces.data

/** A space as a chat names it: its id, and the member's role in it ("host", "moderator" or "member"). */
class SolmeBexMicroWithRoleData(val id: Long, val role: String) : java.io.Serializable
