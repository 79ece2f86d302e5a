package com.syrino.android.data.json

import java.io.Serializable

/** The member's link for inviting others, as the server sends it. */
class ReferralLinkData(val referralLink: String) : Serializable
