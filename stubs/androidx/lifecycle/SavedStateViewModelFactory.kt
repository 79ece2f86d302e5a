// Stand-in for the Android form of androidx lifecycle's SavedStateViewModelFactory (the desktop
// artifact lacks this constructor): makes a view model whose SavedStateHandle starts from the
// default arguments, through its (SavedStateHandle) constructor, else its empty one.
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
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val type = modelClass.java
        val handle = SavedStateHandle(defaultArgs?.keySet().orEmpty().associateWith { @Suppress("DEPRECATION") defaultArgs!!.get(it) })
        val withHandle = type.constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(SavedStateHandle::class.java)) }
        return type.cast(withHandle?.newInstance(handle) ?: type.getConstructor().newInstance())
    }
}
