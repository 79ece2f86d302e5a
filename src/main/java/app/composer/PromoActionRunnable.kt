package app.composer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString

/** A promo card's action: the button's [title], and what its tap does. */
class PromoActionRunnable(val title: MNString, private val action: MNAction) : Runnable {
    override fun run() = action.run()
}
