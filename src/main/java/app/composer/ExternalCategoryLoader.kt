/*
 * Runs one of two deferred actions, chosen by kind. With kind 0, it navigates a space scope to its
 * space, passing a fresh click-handler state. With any other kind, it swaps a category fragment's
 * placeholder for the fragment's recycler component. It then gives that recycler's model an
 * adapter and a layout manager, turns off swipe-to-refresh and renders. Host and holder are cast
 * on each run, so a value of the wrong type throws a ClassCastException out of runThrows.
 */
package app.composer

import androidx.compose.runtime.MutableState

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.content.shared.navigateToSpace
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.views.recycler.SmoothScrollLinearLayoutManager

import app.ui.callbacks3.CallbackDispatcher

import java.io.Serializable

class ExternalCategoryLoader(
    val host: Any?,
    val holder: Any?,
    val kind: Int,
) : MNAction, Serializable {
    // kind 0: host is a space scope and holder its compose state;
    // otherwise host is the category fragment and holder its placeholder
    @Throws(Exception::class)
    override fun runThrows() {
        when (kind) {
            0 -> {
                // A new ItemClickHandler is built on every run, so no button state is shared
                // between runs.
                val buttonState = ItemClickHandler()
                @Suppress("UNCHECKED_CAST")
                navigateToSpace(host as MNSpaceScope, holder as MutableState<Any?>, buttonState)
            }
            else -> {
                val fragment = host as ExternalNetworkCategoryFragment
                // The placeholder is replaced first, so the recycler component is in place before
                // its model is filled and rendered.
                fragment.replaceBodyComponent(holder as PlaceholderComponent, fragment.recyclerComponent)

                val recyclerViewModel = fragment.recyclerComponent.model
                val categories = fragment.viewModel.categories
                val categoryLabel = MNString.fromStringRes(R.string.pick_a_category).get(fragment.viewContext)

                // The adapter gets the view model's categories, the label resolved against the
                // fragment's view context, a dispatcher bound to the fragment, and the recycler
                // itself.
                recyclerViewModel.adapter = ExternalNetworkCategoryAdapter(categories, categoryLabel, CallbackDispatcher(
                    fragment, 12), fragment.recyclerComponent.recycler)

                recyclerViewModel.isSwipeToRefreshEnabled = false
                recyclerViewModel.layoutManager = SmoothScrollLinearLayoutManager(fragment.recyclerComponent.viewContext, 1, 1)
                // Rendering comes last, after the adapter, refresh setting and layout manager are
                // all set on the model.
                fragment.recyclerComponent.renderAndPopulate()
            }
        }
    }

}
