package com.syrino.android.data.constants

/** A member's role in the network. */
enum class UserRole { MEMBER, CONTRIBUTOR, HOST }
