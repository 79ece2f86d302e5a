package com.syrino.android.features.gamification.models

/** The emoji marking a milestone reached. */
class MilestoneEmojiComponentModel(val emoji: String)
