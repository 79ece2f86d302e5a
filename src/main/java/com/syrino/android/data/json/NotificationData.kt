package com.syrino.android.data.json

/** One of the member's notifications: its id and the link a tap opens. */
class NotificationData(val id: Long, val link: String?)
