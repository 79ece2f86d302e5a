package app.mfa

/** The sign-in screen that set up an authenticator app (TOTP): it hears how the code it submitted fared. */
interface TotpSetupHost {
    /** [error] is null when the server took the code, else the refusal (a CommandError). */
    fun onTotpSetupSubmitted(error: Any?)
}
