// Stands in for androidx.core's PatternsCompat (core, an AAR on Google's repository): the web
// address pattern, taken from the framework's own android.util.Patterns.
package androidx.core.util

import java.util.regex.Pattern

object PatternsCompat {
    @JvmField
    val WEB_URL: Pattern = android.util.Patterns.WEB_URL
}
