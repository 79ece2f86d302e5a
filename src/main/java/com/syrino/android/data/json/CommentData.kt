package com.syrino.android.data.json

import java.io.Serializable

/** A comment as the server lists it: a reply names the comment it answers in [replyToId]. */
class CommentData(val id: Long = 0, val replyToId: Long = 0, val authorId: Long = 0, val text: String = "") : Serializable {
    fun hasParent(): Boolean = replyToId != 0L
}
