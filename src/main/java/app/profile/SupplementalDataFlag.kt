package app.profile

import java.io.Serializable

/**
 * Merged lambda answering whether the profile's supplemental sections are shown in a state;
 * kind 0 (the error state) keeps them shown, with the error in their place.
 */
class SupplementalDataFlag(private val kind: Int) : () -> Boolean, Serializable {
    override fun invoke(): Boolean = kind == 0
}
