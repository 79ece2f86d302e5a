package com.syrino.android.app.models.spaces

/** Flags that switch between an old and a new behaviour while a change rolls out. */
enum class TransitionalFeatureFlag(val key: String) {
    PRIVACY_BREAKDOWN("privacy_breakdown"),
    CTA_NAVIGATION_FLOWS("cta_navigation_flows"),
    PAYMENT_MIGRATIONS_EMAIL_VERIFICATION("payment_migrations_email_verification"),
    PAYMENT_MIGRATIONS_ACKNOWLEDGMENT("payment_migrations_acknowledgment"),
    MOBILE_HOME_NAV("mobile_home_nav"),
    /** The bar of recently used emojis over message and comment menus. */
    QUICK_ACCESS_EMOJIS("quick_access_emojis")
}
