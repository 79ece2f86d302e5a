package com.syrino.android.app.scope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User

/** What Compose content of a space reads: the space, the member viewing it and their network. */
interface MNSpaceScope {
    val space: SolmeBexImpl
    val user: User
    val network: Network
    /** Whether the space is shown without its chrome, as in a preview. */
    val isEmbedded: Boolean
}

/** Runs the content with the space, member and network as its scope. */
@Composable
fun MNSpaceScope(
    space: SolmeBexImpl,
    user: User,
    network: Network,
    isEmbedded: Boolean,
    content: @Composable MNSpaceScope.() -> Unit
) {
    val scope = remember(space, user, network, isEmbedded) {
        object : MNSpaceScope {
            override val space = space
            override val user = user
            override val network = network
            override val isEmbedded = isEmbedded
        }
    }
    scope.content()
}
