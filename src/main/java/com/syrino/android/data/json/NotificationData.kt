package com.syrino.android.data.json

import java.io.Serializable

/** One notification of the signed-in member's list: its id, its text and the link a tap opens. */
class NotificationData(val id: Long, val text: String = "", val link: String? = null) : Serializable
