/*
 * The screens onboarding can show, which strategies list in their order; a title resource is kept
 * only for screens given one.
 */
package com.syrino.android.features.onboarding.external.models.constants

import androidx.annotation.StringRes
import com.syrino.android.R

/** An onboarding screen; [title] names it where its own fragment isn't in the app yet. */
enum class ExternalOnboardingScreen(@StringRes val title: Int = 0) {
    /**
     * Entries without an argument keep the default title of 0, which is no string resource.
     */
    SPLASH,
    CHOOSER,
    NETWORK_SEARCH(R.string.screen_network_search),
    NETWORK_LIST_PROMPT(R.string.screen_network_list_prompt),
    NETWORK_CATEGORY(R.string.screen_network_category),
    NETWORK_NAME(R.string.screen_network_name),
    /**
     * Shared by CREATE_NETWORK, NETWORK_SIGN_UP and PRIVATE_SIGN_UP.
     */
    SIGN_UP,
    ALERT_NETWORK_LIST,
    ALERT_DELETE_ACCOUNT,
    COMPLETION(R.string.screen_onboarding_completion),
    MEMBERSHIP_STATUS(R.string.screen_membership_status),
    FORGOT_PASSWORD(R.string.screen_forgot_password),
    WALLET_CONFIRMATION(R.string.screen_wallet_confirmation),
    MFA_SETUP_REQUIRED,
    MFA_SETUP_KEY,
    GOOGLE_AUTH,
    LINKEDIN_AUTH,
    ALERT_PASSWORD_SENT,
    MFA_TOKEN_PROMPT,
    SCREENING_QUESTIONS,
    ALERT_PENDING_APPROVAL,
    PLAN_SELECTION,
}
