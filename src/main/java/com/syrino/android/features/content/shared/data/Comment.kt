package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

/** A comment on a post. */
class Comment(val id: Long, val card: PostCard, val author: Person, val text: String) : Serializable {
    val isUserComment: Boolean get() = author.id == User.current().id

    /** The id of the post the comment is on. */
    val postId: Long get() = card.id

    /** Comments here have no replies: each one heads its own thread. */
    val isParent: Boolean get() = true
}
