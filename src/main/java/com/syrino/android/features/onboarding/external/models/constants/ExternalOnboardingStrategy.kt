package com.syrino.android.features.onboarding.external.models.constants

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.*

/** A path through onboarding: the screens it shows, in order. */
enum class ExternalOnboardingStrategy(vararg val screens: ExternalOnboardingScreen) {
    /** The first launch with nobody signed in: splash, then the chooser, then network search. */
    LAUNCH_MULTI_TENANT(SPLASH, CHOOSER, NETWORK_SEARCH),
    /** Sign in without knowing the network: the member asks for the list of their networks by email. */
    REQUEST_NETWORKS(NETWORK_LIST_PROMPT, ALERT_NETWORK_LIST),
    CREATE_NETWORK(NETWORK_CATEGORY, NETWORK_NAME, SIGN_UP),
    NETWORK_SIGN_UP(SIGN_UP),
    ACCOUNT_MANAGEMENT(ALERT_DELETE_ACCOUNT),
    /** The end of onboarding, with the message it was begun with. */
    COMPLETION(ExternalOnboardingScreen.COMPLETION),
    /** Screening questions answered for a paid network, then approval. */
    PAID_QUESTIONS_AND_APPROVAL(SCREENING_QUESTIONS, ALERT_PENDING_APPROVAL),
    /** Screening questions answered for a private network, then approval. */
    PRIVATE_QUESTIONS_AND_APPROVAL(SCREENING_QUESTIONS, ALERT_PENDING_APPROVAL),
    /** Screening questions that gate the way in. */
    QUESTIONS_GATE,

    /** Sign in to a network: the member finds it first. */
    NETWORK_SIGN_IN(NETWORK_SEARCH),

    /** Where the member's membership stands. */
    MEMBERSHIP_STATUS(ExternalOnboardingScreen.MEMBERSHIP_STATUS),

    /** Sign up to a private network from its About screen. */
    PRIVATE_SIGN_UP(SIGN_UP),

    /** A network that sells its membership: the member picks a plan and buys it. */
    PLAN_CHOICE(PLAN_SELECTION),

    /** The member changes their membership plan. */
    PLAN_MODIFICATION,

    /** The member asks for a link to reset their password. */
    FORGOT_PASSWORD(ExternalOnboardingScreen.FORGOT_PASSWORD, ALERT_PASSWORD_SENT),

    /** The network requires a second factor: the member sets up an authenticator app before going in, or signs out. */
    MFA_SETUP(MFA_SETUP_REQUIRED, MFA_SETUP_KEY),

    /** Sign up with a Google or a LinkedIn account instead of a password. */
    GOOGLE_SIGN_IN(GOOGLE_AUTH),
    LINKEDIN_SIGN_IN(LINKEDIN_AUTH),

    /** The member's account has an authenticator: its code completes signing in. */
    MFA_TOKEN(MFA_TOKEN_PROMPT),
}
