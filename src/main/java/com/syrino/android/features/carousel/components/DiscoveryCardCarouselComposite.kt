package com.syrino.android.features.carousel.components

/** A carousel of discovery cards, which tells its host whether it takes touches. */
class DiscoveryCardCarouselComposite(val model: Model = Model()) {
    class Model {
        /** Hears whether the carousel intercepts touches (its parent then doesn't scroll). */
        var onInterceptTouch: ((Boolean) -> Unit)? = null

        fun signalOnInterceptTouch(intercept: Boolean) {
            onInterceptTouch?.invoke(intercept)
        }
    }
}
