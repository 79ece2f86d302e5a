package com.syrino.android.features.web3.connection

/**
 * Connects the member's crypto wallet. The wallet signs a message made from the format
 * [messageBase] filled with [messageArgs]; the last one made is kept in [message].
 */
abstract class BaseWalletConnector(val messageBase: String, val messageArgs: List<Any>) {
    var message: String? = null

    /** The message to sign: [base] formatted with [args]. */
    fun createMessage(base: String, args: List<Any>): String = String.format(base, *args.toTypedArray())
}
