package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

/** What holds the LinkedIn sign-in dialog while it shows. */
class LinkedInDialogHost(val dialog: ExternalLinkedInDialog)
