/*
 * Hosts the drawer as a Compose list inside a fragment. The fragment builds its view model once,
 * links the model's navigation callback to a back press, reloads the model, and passes it to
 * NavigationDrawer. The composable reads the model's observable header and space list, so it
 * redraws when refresh or a space tap replaces them. It also turns side effects from the model's
 * flow into opened links. Rows come in a fixed order: header, an optional switch row, the feed and
 * network links, features, custom links, then spaces.
 */
package com.syrino.android.features.drawer.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.ui.fragments.MBFragment
import drawer.HeaderRowContent
import drawer.HeaderRowFallbackContent
import drawer.QuickLinkItemContent
import navigation.NavigationSupplier
import solmebex.SolmeBexItemContent

/** The navigation drawer, over the tabs: the network header, quick links and the member's spaces. */
class NavigationDrawerFragment : MBFragment() {
    /**
     * The view model is made on first access and kept for the fragment's lifetime, across
     * recreated views.
     */
    val viewModel: NavigationDrawerViewModel by lazy {
        (NavigationSupplier(6).invoke() as NavigationDrawerViewModel.Factory).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A row's navigation pops this fragment only while it is the current one, so a tap after
        // it has been covered does not pop another screen.
        viewModel.onNavigated = { if (FragmentNavigator.currentFragment === this) FragmentNavigator.handleBackPressed() }
        // The header and spaces are reloaded each time the view is created.
        viewModel.refresh()
        return ComposeView(inflater.context).apply { setContent { NavigationDrawer(viewModel) } }
    }
}

@Composable
fun NavigationDrawer(viewModel: NavigationDrawerViewModel) {
    val state = viewModel.state
    // A custom link asked for is opened in the browser, then the request is cleared.
    val sideEffect = viewModel.sideEffectFlow.collectAsState().value
    // The effect is keyed on the side effect, so it runs again each time the flow holds a new
    // value. A null value, or any other effect, does nothing.
    LaunchedEffect(sideEffect) {
        (sideEffect as? SideEffect.ShowCustomLink)?.let { com.syrino.android.app.navigation.Navigator.openUrl(it.url); it.onShown() }
    }
    LazyColumn(Modifier.fillMaxSize().background(Color.White).semantics { app.ui.lambdas.MultiActionLambda(12)(this) }) {
        item(key = "header") {
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                HeaderRowContent(state)
            }
        }
        // The switch row is added only when the header has a banner and network switching is on.
        if (state.isBannerEnabled && state.isNetworkSwitchEnabled) item(key = "switch") {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                HeaderRowFallbackContent(state)
            }
        }
        item(key = "feed") {
            QuickLinkItemContent(onClick = { viewModel.handleNavigation(PopToGlobalFeed()) },
                label = MNString.fromStringRes(R.string.quick_link_feed))
        }
        item(key = "network") {
            QuickLinkItemContent(onClick = { viewModel.handleNavigation(PopToNetworkRoot()) },
                label = MNString.fromStringRes(R.string.quick_link_network))
        }
        // The rows for the view model's features, then its custom links, are added here, between
        // the quick links and the spaces. Both lists are rebuilt on each read.
        app.deferred.SwitchedConsumer(viewModel.globalFeatures, 2).invoke(this)
        app.deferred.SwitchedConsumer(viewModel.links, 4).invoke(this)
        // Spaces are keyed by id, and LazyColumn needs its keys to be unique, so two spaces with
        // the same id would fail.
        items(viewModel.spaces, key = { it.id }) { space ->
            AnimatedVisibility(visible = true, content = SolmeBexItemContent(Modifier.semantics { app.ui.components.ComposeLambdaDispatcher(26)(this) }, space))
        }
    }
}
