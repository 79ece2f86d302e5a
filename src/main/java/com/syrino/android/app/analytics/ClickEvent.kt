/*
 * Taps recorded by analytics, each holding as eventName its constant's name in lower case; the
 * click event models write that string into their log lines.
 */
package com.syrino.android.app.analytics

/** The taps analytics are told of. */
enum class ClickEvent(val eventName: String) {
    /**
     * eventName is a separate string, so renaming a constant leaves the recorded name unchanged.
     */
    SIGN_UP("sign_up"),
    SOCIAL_SIGN_UP("social_sign_up"),
    /**
     * Purchase groups come in pairs: a tap on one of the group's purchases, then a tap on that
     * group's view-more button.
     */
    UPCOMING_CHARGES_YOUR_PURCHASE_ITEM("upcoming_charges_your_purchase_item"),
    UPCOMING_CHARGES_VIEW_MORE_BUTTON("upcoming_charges_view_more_button"),
    ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM("active_subscriptions_your_purchase_item"),
    ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON("active_subscriptions_view_more_button"),
    INSTALLMENT_YOUR_PURCHASE_ITEM("installment_your_purchase_item"),
    INSTALLMENT_PURCHASES_VIEW_MORE_BUTTON("installment_purchases_view_more_button"),
    ONE_TIME_YOUR_PURCHASE_ITEM("one_time_your_purchase_item"),
    ONE_TIME_VIEW_MORE_BUTTON("one_time_view_more_button"),
    FREE_YOUR_PURCHASE_ITEM("free_your_purchase_item"),
    FREE_VIEW_MORE_BUTTON("free_view_more_button"),
    OTHER_YOUR_PURCHASE_ITEM("other_your_purchase_item"),
    OTHER_VIEW_MORE_BUTTON("other_view_more_button"),
    TOKEN_GATED_YOUR_PURCHASE_ITEM("token_gated_your_purchase_item"),
    TOKEN_GATED_VIEW_MORE_BUTTON("token_gated_view_more_button"),
    PENDING_YOUR_PURCHASE_ITEM("pending_your_purchase_item"),
    PENDING_VIEW_MORE_BUTTON("pending_view_more_button"),
    PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM("past_subscriptions_your_purchase_item"),
    PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON("past_subscriptions_view_more_button"),
    /**
     * Live preview taps, logged by ClickGlobalLivestreamPreviewEventModel together with the live
     * space's id.
     */
    GLOBAL_COLLAPSED_LIVESTREAM_PREVIEW_COMPONENT("global_collapsed_livestream_preview_component"),
    GLOBAL_EXPANDED_LIVESTREAM_PREVIEW_COMPONENT("global_expanded_livestream_preview_component"),
    /**
     * DELETE_ACCOUNT, like SIGN_UP, has the same eventName as its ViewScreenEvent namesake.
     */
    DELETE_ACCOUNT("delete_account"),
    MEMBER_PROFILE_FROM_CUSTOM_FIELD_SEGMENT_MEMBER_LIST("member_profile_from_custom_field_segment_member_list"),
    CUSTOM_FIELD_SEGMENT_FROM_SEARCH("custom_field_segment_from_search")
}
