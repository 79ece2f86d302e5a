package com.syrino.android.extensions

import androidx.fragment.app.Fragment
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.features.flexspaces.api.GreenRoom

/** The bus a screen sends its navigation commands on. */
val Fragment.navigationBus: NavigationBus get() = com.syrino.android.contexts.MBApplication.navigationBus

/** The backstage room of the network's live event under way, if any. */
val Network.greenRoomData: GreenRoom? get() = greenRoom
