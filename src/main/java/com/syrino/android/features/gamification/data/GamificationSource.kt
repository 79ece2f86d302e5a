package com.syrino.android.features.gamification.data

import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import java.io.Serializable

/** The place an action came from, by kind and id. */
class GamificationSource(val entityType: GamificationEntityType, val entityId: Long) : Serializable
