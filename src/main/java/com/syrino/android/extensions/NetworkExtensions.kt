package com.syrino.android.extensions

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString

/** The agreement under the create-account button, linking the terms (the network's own, if set) and the privacy policy. */
fun Network.buildCreateAccountTermsText(): MNString =
    MNString.fromStringRes(R.string.create_account_terms, externalTermsUrl.ifBlank { AppConfig.getTermsOfUseLink() }, AppConfig.getPrivacyPolicyLink())
