/*
 * Android gravity per alignment; LEFT and RIGHT swap sides in right-to-left layouts.
 */
package com.syrino.android.app.component

import android.view.Gravity

enum class HorizontalAlignment(val gravity: Int) {
    LEFT(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    RIGHT(Gravity.END)
}
