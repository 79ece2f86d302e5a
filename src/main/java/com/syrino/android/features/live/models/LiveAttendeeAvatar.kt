package com.syrino.android.features.live.models

import com.syrino.android.data.models.Person

/** An attendee's avatar at a broadcast; a tap opens their profile. */
class LiveAttendeeAvatar(val person: Person)
