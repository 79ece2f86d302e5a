// Stand-in for the Android form of androidx lifecycle's SavedStateViewModelFactory (the desktop
// artifact lacks this constructor): makes a view model whose SavedStateHandle starts from the
// default arguments, through its (SavedStateHandle) constructor, else its empty one. It shadows the
// desktop artifact's class of the same name, so it keeps that one's empty constructor too.
package androidx.lifecycle

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class SavedStateViewModelFactory(
    private val application: Application?,
    private val owner: Any?,
    private val defaultArgs: Bundle?
) : ViewModelProvider.Factory {
    /** The form the desktop artifact has (Compose uses it): no defaults. */
    constructor() : this(null, null, null)

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val type = modelClass.java
        val handle = SavedStateHandle(defaultArgs?.keySet().orEmpty().associateWith { @Suppress("DEPRECATION") defaultArgs!!.get(it) })
        val withHandle = type.constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(SavedStateHandle::class.java)) }
        return type.cast(withHandle?.newInstance(handle) ?: type.getConstructor().newInstance())
    }
}
