package com.syrino.android.data.models

import androidx.annotation.DimenRes

/** Which corners of a view are rounded, each by a dimension resource (0: square). */
class CornerRadius(
    @DimenRes val topLeftRes: Int,
    @DimenRes val topRightRes: Int,
    @DimenRes val bottomRightRes: Int,
    @DimenRes val bottomLeftRes: Int
) {
    companion object {
        fun topOnlyRes(@DimenRes radiusRes: Int) = CornerRadius(radiusRes, radiusRes, 0, 0)

        fun leftOnlyRes(@DimenRes radiusRes: Int) = CornerRadius(radiusRes, 0, 0, radiusRes)
    }
}
