package com.syrino.android.data.json.user

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.customfields.models.CustomField

/** A member's profile as the server sends it: the member, their about-me, custom fields and badges. */
class MemberProfileData(
    val person: PersonThinData,
    val aboutMe: String,
    val customFields: List<CustomField>,
    val badges: List<BadgeData>,
    /** The short line under the member's name. */
    val miniBio: String = "",
    /** The address of the member's cover photo; blank when they have none. */
    val coverPhotoUrl: String = "",
)

class BadgeData(val id: Long, val name: String, val description: String)
