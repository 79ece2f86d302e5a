package com.syrino.android.app.callbacks

/** A screen asked first when back is pressed; it runs onContinueBack to let the screen close. */
interface OnFragmentBackListener {
    fun onBack(onContinueBack: MNAction?)
}
