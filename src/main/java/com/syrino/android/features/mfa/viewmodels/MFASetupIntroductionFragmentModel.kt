/*
 * Gives the two-factor setup introduction a ViewModel that carries its payload. A Factory is
 * needed because ViewModelProvider can't pass constructor arguments on its own.
 */
package com.syrino.android.features.mfa.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.features.mfa.data.MFASetupPayload
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras

/** The introduction to two-factor setup, holding the [payload] the setup goes on with. */
class MFASetupIntroductionFragmentModel(val payload: MFASetupPayload) : ViewModel() {
    class Factory(private val payload: MFASetupPayload) : ViewModelProvider.Factory {
        /**
         * Unchecked because create returns this model whatever class is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = MFASetupIntroductionFragmentModel(payload) as T
    }
}
