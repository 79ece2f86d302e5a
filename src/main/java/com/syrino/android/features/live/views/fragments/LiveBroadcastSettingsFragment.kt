package com.syrino.android.features.live.views.fragments

import com.syrino.android.ui.fragments.MBFragment

/** The settings of a live broadcast about to start; its arguments carry the broadcast ("live_broadcast"). */
class LiveBroadcastSettingsFragment : MBFragment()
