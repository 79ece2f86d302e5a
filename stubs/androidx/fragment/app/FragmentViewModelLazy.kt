// Stand-in for androidx fragment-ktx's `viewModels` (an AAR on Google's repository): the fragment's
// view model, made by the factory on first use and kept for the fragment's life.
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory
): Lazy<VM> = lazy { factoryProducer().create(VM::class, CreationExtras.Empty) }
