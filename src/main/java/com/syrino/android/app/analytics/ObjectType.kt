package com.syrino.android.app.analytics

/** The kinds of things analytics events are about. */
enum class ObjectType(val value: String) {
    SHARE("share"),
    SPACE("space"),
    MEMBER_FUNNEL("member_funnel"),
    BUTTON("button"),
    USER("user"),
    POST("post");

    /** The name analytics events give the kind. */
    val type: String get() = value
}
