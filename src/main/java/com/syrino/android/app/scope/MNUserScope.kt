package com.syrino.android.app.scope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.data.models.User

/** What Compose content about a member reads: the member. */
interface MNUserScope {
    val user: User

    /** The network the member is seen in. */
    val network: com.syrino.android.app.models.spaces.api.Network get() = com.syrino.android.app.models.spaces.api.Network.current()
}

/** Runs the content with the member as its scope. */
@Composable
fun MNUserScope(user: User, content: @Composable MNUserScope.() -> Unit) {
    val scope = remember(user) {
        object : MNUserScope {
            override val user = user
        }
    }
    scope.content()
}
