package app.util

/** Builds log and message texts from their parts. */
object StringFormatter {
    /** The parts one after the other. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** The builder's text, then the value, then the suffix. */
    @JvmStatic
    fun appendWithSuffix(value: Any?, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()
}
