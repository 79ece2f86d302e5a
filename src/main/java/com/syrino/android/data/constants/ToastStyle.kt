package com.syrino.android.data.constants

import com.syrino.android.app.models.colors.MNColor

/** The text and background colours of each kind of toast. */
enum class ToastStyle(val textColor: MNColor, val backgroundColor: MNColor) {
    ERROR(MNColor.white, MNColor.fillCautionColor),
    NEUTRAL(MNColor.textInvertedColor, MNColor.fillInvertedColor),
    SUCCESS(MNColor.white, MNColor.fillSuccessColor),
    WARNING(MNColor.textOnWarningColor, MNColor.fillWarningColor),
    DEBUG(MNColor.white, MNColor.grey_6)
}
