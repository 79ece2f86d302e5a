package com.syrino.android.data.json

import java.io.Serializable

/** One notification of the signed-in member's list. */
class NotificationData(val id: Long, val text: String) : Serializable
