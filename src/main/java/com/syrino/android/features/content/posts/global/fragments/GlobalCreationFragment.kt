/*
 * Builds the global creation screen. On setup it loads the member's space tags and preselects the
 * first one unless a space is already chosen, then composes a header naming the chosen space.
 * Below the header, viewModel.selectingSpace switches between a list of the member's spaces and
 * the list of SelectableFeature entries. Both lists hand the member's pick to
 * CreationSpaceSelectionHandler with the same view model, and a picked space is matched against
 * the loaded tags.
 */
package com.syrino.android.features.content.posts.global.fragments

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.creation.CreationTitleIconContent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.icon.IconModel
import app.ui.creation.CreationSpaceSelectionHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Creates something in one of the member's spaces: the space to post in (a tap on its icon lists
 * the member's spaces to pick from), then what to create there.
 */
class GlobalCreationFragment : FullComponentFragment() {
    /**
     * GlobalCreationFragmentModel is a plain class, not an androidx ViewModel, so its state
     * belongs to this fragment instance and a recreated fragment starts with fresh state.
     */
    val viewModel = (app.defaults.DefaultValueProvider(27).invoke() as GlobalCreationFragmentModel.Factory).create()
    /**
     * Compose state holding the tags loaded last; the space picker looks up a picked space here by
     * its id.
     */
    private val spaces = mutableStateOf(emptyList<Tag>())

    override fun onSetupComponents() {
        setTitle(R.string.screen_global_creation)
        NetworkPresenter.getMemberSpaceTags(this, MNConsumer { tags ->
            spaces.value = tags
            // Only an empty choice is filled, so a reload keeps the member's pick; with no tags,
            // firstOrNull leaves it null and the header shows the pick-a-space text instead.
            if (viewModel.selectedSpace.value == null) viewModel.selectedSpace.value = tags.firstOrNull()
        })
        addBodyComponent { Creation() }
    }

    @Composable
    private fun Creation() {
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            // Reading selectedSpace.value during composition makes the header recompose when a
            // different space is chosen.
            val space = viewModel.selectedSpace.value
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(getString(R.string.creation_posting_in, space?.name?.get() ?: getString(R.string.creation_pick_space)),
                    style = MNTheme.typography.heading4)
                CreationTitleIconContent(this@GlobalCreationFragment,
                    IconModel(R.drawable.ic_chevron_forward, MNTheme.colors.text, MNString.fromStringRes(R.string.creation_pick_space), null))(this)
            }
            if (viewModel.selectingSpace) {
                // The member's spaces, listed by the first commit's space selection list (actions.CallbackDispatcher 13).
                val pickSpace = CreationSpaceSelectionHandler(viewModel, 0)
                // remember keeps one selection model across recompositions. A picked SolmeBex is
                // mapped back to the Tag with the same id, and a pick with no matching tag is
                // dropped.
                val selection = remember { SpaceSelectionModel().apply { onSpaceSelected = { space -> spaces.value.firstOrNull { it.id == space.id }?.let(pickSpace) } } }
                // The effect is keyed on the remembered model, so the first page loads once when
                // the picker appears and not on every recomposition.
                LaunchedEffect(selection) { selection.pageableModel.nextPageLoadStrategy.nextPageLoad() }
                @Suppress("UNCHECKED_CAST") @OptIn(ExperimentalSharedTransitionApi::class)
                SharedTransitionLayout { AnimatedVisibility(true) { LazyColumn(Modifier.heightIn(max = 480.dp),
                    content = actions.CallbackDispatcher(selection, this@SharedTransitionLayout, 13, this) as LazyListScope.() -> Unit) } }
            } else {
                val pickFeature = CreationSpaceSelectionHandler(viewModel, 1)
                // Every feature is offered, in the order the enum declares them.
                SelectableFeature.entries.forEach { feature ->
                    Text(getString(feature.title), Modifier.clickable { pickFeature(feature) }.padding(MNTheme.spaces.spacing100))
                }
            }
        }
    }
}
