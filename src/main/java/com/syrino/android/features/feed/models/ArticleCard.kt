package com.syrino.android.features.feed.models

import android.content.Context
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag

/** An article post: its full HTML text and the plain summary shown in the feed. */
open class ArticleCard(
    postId: Long,
    title: String,
    creator: Person,
    owningSpaceTag: Tag,
    private val articleHtml: String
) : PostCard(postId, "article", title, creator, owningSpaceTag) {
    /** The article as plain text, for the feed's summary. */
    val articleSimpleText: String
        get() = articleHtml.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()

    /** The whole article as an HTML document. */
    fun getArticleFullText(context: Context): String = "<html><body>$articleHtml</body></html>"
}
