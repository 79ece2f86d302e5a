package com.syrino.android.features.live.data

import java.io.Serializable

/** The meeting the server made for a broadcast, and how it runs. */
data class ChimeMeetingData(
    val meetingId: String,
    val title: String,
    val isRecorded: Boolean,
    val notifiesMembers: Boolean
) : Serializable
