/*
 * Holds text to display either as a literal string or as a string or plural resource id with
 * arguments, and turns it into a String only when get runs against a Context. Arguments that are
 * MNStrings are resolved first with the same context, so nested texts are formatted together. The
 * with methods build new copies and leave the original unchanged. Equality compares every stored
 * field rather than the resolved text.
 */
package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.syrino.android.contexts.MBApplication
import java.io.Serializable

/**
 * Text to show: plain, or a string or plural resource with its format arguments (which may be
 * MNStrings themselves), resolved when shown.
 */
class MNString private constructor(
    private val text: String?,
    @StringRes private val resId: Int,
    private val quantity: Int?,
    private val args: List<Any?>,
    private val upperCase: Boolean,
    private val lowerCase: Boolean = false,
    private val downArrow: Boolean = false
) : Serializable {

    @JvmOverloads
    fun get(context: Context = MBApplication.context): String {
        val resolved = args.map { if (it is MNString) it.get(context) else it }.toTypedArray()
        val value = when {
            text != null -> text
            // A plural with no arguments passes its quantity as the only format argument, so
            // quantity 3 fills a %d with 3.
            quantity != null -> context.resources.getQuantityString(resId, quantity, *(if (resolved.isEmpty()) arrayOf(quantity) else resolved))
            resolved.isEmpty() -> context.getString(resId)
            else -> context.getString(resId, *resolved)
        }
        // Casing is applied before the arrow is appended, so the arrow character is never
        // case-changed.
        val cased = if (upperCase) value.uppercase() else if (lowerCase) value.lowercase() else value
        return if (downArrow) "$cased \u25BE" else cased
    }

    /**
     * Plain text is blank when it is empty or whitespace; a resource text is blank only when its
     * id is 0, never because of its resolved content.
     */
    fun isBlank(): Boolean = text?.isBlank() ?: (resId == 0)

    @get:JvmName("isBlankText")
    val isBlank: Boolean get() = isBlank()

    val isNotBlank: Boolean get() = !isBlank()

    fun withUpperCase(): MNString = MNString(text, resId, quantity, args, true, false, downArrow)

    fun withLowerCase(): MNString = MNString(text, resId, quantity, args, false, true, downArrow)

    /** Ends the text with a down arrow when the choice leads to a further one. */
    fun withConditionalDownArrow(show: Boolean): MNString = MNString(text, resId, quantity, args, upperCase, lowerCase, show)

    /**
     * Resolves through get's default, the application context.
     */
    override fun toString(): String = get()

    override fun equals(other: Any?): Boolean =
        other is MNString && text == other.text && resId == other.resId && quantity == other.quantity &&
            args == other.args && upperCase == other.upperCase && lowerCase == other.lowerCase && downArrow == other.downArrow

    /**
     * Hashes the same fields that equals compares, so equal MNStrings hash alike.
     */
    override fun hashCode(): Int = listOf(text, resId, quantity, args, upperCase, lowerCase, downArrow).hashCode()

    companion object {
        @JvmField
        val EMPTY = MNString("", 0, null, emptyList(), false)

        @JvmStatic
        fun fromString(text: String?): MNString = MNString(text ?: "", 0, null, emptyList(), false)

        @JvmStatic
        fun fromStringRes(@StringRes resId: Int, vararg args: Any?): MNString =
            MNString(null, resId, null, args.toList(), false)

        @JvmStatic
        fun fromPluralStringRes(@PluralsRes resId: Int, quantity: Int, vararg args: Any?): MNString =
            MNString(null, resId, quantity, args.toList(), false)
    }

    /** The text in the fragment's context. */
    fun get(fragment: androidx.fragment.app.Fragment): String = get(fragment.requireContext())

    /** The string resource shown; 0 for plain text. */
    @get:StringRes
    val stringRes: Int get() = resId
}
