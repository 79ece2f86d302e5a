package com.syrino.android.features.live.components

/** The media setup before going live, with the upload's progress bar. */
class LiveBroadcastMediaSetupComposite {
    val progressComponent = ProgressComponent()

    class ProgressComponent {
        val model = ProgressModel()
    }

    class ProgressModel {
        var currentProgress: Int = 0
    }
}
