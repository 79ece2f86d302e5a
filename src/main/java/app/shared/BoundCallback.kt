package app.shared

import app.mfa.TotpSetupHost

/**
 * Merged lambda. Kind 13: the TOTP setup was submitted at sign-in: [TotpSetupHost] is told the result, then the
 * consumer gets it.
 */
class BoundCallback(
    private val host: TotpSetupHost,
    private val consumer: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            13 -> {
                host.onTotpSetupSubmitted(value)
                consumer(value)
            }
        }
    }
}
