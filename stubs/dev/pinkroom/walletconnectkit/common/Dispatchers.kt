// Stands in for WalletConnectKit's (dev.pinkroom.walletconnectkit, an Android library not on Maven Central)
// `common.Dispatchers`, the coroutine dispatchers its client runs on; only its constructor is called here.
package dev.pinkroom.walletconnectkit.common

class Dispatchers
