package com.syrino.android.data.constants

/** What a post blacklist request hides: the post, everything by its creator, or posts like it. */
enum class BlacklistTypes(val value: String) {
    POST("post"),
    USER("user"),
    NOT_INTERESTING("not_interesting")
}
