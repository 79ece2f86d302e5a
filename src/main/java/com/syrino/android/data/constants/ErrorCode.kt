package com.syrino.android.data.constants

/** Error statuses the app tells apart; [status] is the CommandError's. */
enum class ErrorCode(val status: Int) {
    /** The member cancelled the operation, such as a social sign-in. */
    CANCELED_OPERATION(499)
}
