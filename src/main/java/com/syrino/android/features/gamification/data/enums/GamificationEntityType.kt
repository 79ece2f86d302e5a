package com.syrino.android.features.gamification.data.enums

/** Where an action counted for gamification happened. */
enum class GamificationEntityType { CHAT, POST }
