package com.syrino.android.features.gamification.data

import java.io.Serializable

/** A gift the network offers its members to send. */
class GiftDefinitionData(val id: Long) : Serializable
