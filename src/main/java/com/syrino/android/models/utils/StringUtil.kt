package com.syrino.android.models.utils

import android.util.Patterns

object StringUtil {
    /** Whether the text is an email address: a name, an @ and a domain. */
    @JvmStatic
    fun isValidEmailAddress(text: String?): Boolean = !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()
}
