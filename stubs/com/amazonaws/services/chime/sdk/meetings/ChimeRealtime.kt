// Stands in for the Amazon Chime SDK's realtime controller (com.amazonaws.services.chime.sdk.meetings.realtime).
package com.amazonaws.services.chime.sdk.meetings.realtime

interface RealtimeControllerFacade {
    val isVoiceFocusEnabled: Boolean
    fun realtimeSetVoiceFocusEnabled(enabled: Boolean): Boolean
}
