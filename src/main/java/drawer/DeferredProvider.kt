/*
 * Acts as a single function object that builds a dependency, computes a value or runs a side
 * effect, with the branch fixed at construction by index. Some branches construct objects: a
 * search view-model factory, navigation and event buses, a main coroutine scope, an image loader,
 * a composer bar component and a Google sign-in client. Each call to invoke builds a fresh result,
 * and nothing is cached between calls. Branches that only act return Unit, so callers receive Any
 * and must cast according to the index they chose.
 */
package drawer

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.presenters.utils.OsUtil

import kotlinx.coroutines.MainScope

import callbacks.ConversationRefreshCallback

/**
 * Parameterless provider whose result is selected by [index].
 */
class DeferredProvider(
    val index: Int
) : () -> Any {

    /**
     * Any index not listed, including negative ones, falls through to the else branch and returns
     * Unit instead of throwing.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> Unit
            1 -> Unit
            2 -> SearchFragmentModel.Factory(
                Space.Companion,
                GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl())
            )
            3 -> NavigationBus()
            4 -> EventBus()
            5 -> MainScope()
            // Hardware bitmaps are disabled while the bug reporter is enabled
            6 -> ImageLoader.Builder(MBApplication.getContext())
                .allowHardware(!AppConfig.enableBugReporter())
                .components {
                    // On Android P and above, animated images use the platform ImageDecoder path,
                    // while older versions fall back to GifDecoder. SVG decoding is added in both
                    // cases.
                    if (OsUtil.isAndroidPOrAbove()) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                    add(SvgDecoder.Factory())
                }
                .build()
            // Returns a Boolean that is true only when the app is in the foreground and the
            // navigator holds a current fragment. Because of short-circuiting, the navigator is
            // not queried while the app is backgrounded.
            7 -> MBApplication.isForeground() && FragmentNavigator.hasCurrentFragment()
            8 -> Unit
            9 -> Unit
            10 -> {
                // Indices 10 to 13 each start a conversation refresh, passing 22, 25, 24 and 23
                // respectively to ConversationRefreshCallback, and return Unit once refresh
                // returns.
                Conversations.refresh(ConversationRefreshCallback(22))
                Unit
            }
            11 -> {
                Conversations.refresh(ConversationRefreshCallback(25))
                Unit
            }
            12 -> {
                Conversations.refresh(ConversationRefreshCallback(24))
                Unit
            }
            13 -> {
                Conversations.refresh(ConversationRefreshCallback(23))
                Unit
            }
            14 -> Unit
            15 -> Unit
            16 -> ComposerBarComponent(ComposerBarModel())
            17 -> Unit
            18 -> Unit
            19 -> Unit
            // Returns the string resolved for this resource id against the application context.
            20 -> MBApplication.getContext().resolveString(2131886544)
            21 -> {
                // Requests a server auth code for the handler's server client ID plus the user's
                // email. The resulting client is bound to the application context, not to an
                // activity.
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode(ExternalGoogleSignInHandler.serverClientId)
                    .requestEmail()
                    .build()
                GoogleSignIn.getClient(MBApplication.getContext(), options)
            }
            22 -> {
                // Indices 22, 23 and 25 run the same back-press handling, while index 24 does
                // nothing.
                FragmentNavigator.handleBackPressed()
                Unit
            }
            23 -> {
                FragmentNavigator.handleBackPressed()
                Unit
            }
            24 -> Unit
            25 -> {
                FragmentNavigator.handleBackPressed()
                Unit
            }
            else -> Unit
        }
    }
}
