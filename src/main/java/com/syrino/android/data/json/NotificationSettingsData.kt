package com.syrino.android.data.json

import java.io.Serializable

/** One notification setting: its label and whether it is on. */
class NotificationSettingsData(val key: String, val label: String, var value: Boolean) : Serializable
