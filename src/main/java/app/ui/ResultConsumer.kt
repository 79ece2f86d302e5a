/*
 * Dispatches a single callback result to one fixed reaction picked by the constructor's integer.
 * Each arm casts the argument to the type its caller delivers, then may log, update indicator,
 * session or space state, show an error dialog or navigate. Callers must pair each branch number
 * with the matching result type. Because the only field is an Int, a serialized instance keeps its
 * branch.
 */
package app.ui

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Shared consumer whose behaviour is selected by [branch].
 */
class ResultConsumer(branch: Int) : MNConsumer<Any>, Serializable {

    /**
     * Never changes after construction; a value with no arm below, such as 29 or -1, takes the
     * else arm.
     */
    private val branch = branch

    /**
     * Each arm starts with a runtime as cast, so an argument of another type, or null where the
     * target type is non-nullable, throws here before any of the arm's work runs.
     */
    override fun acceptThrows(argument: Any?) {
        when (branch) {
            0 -> {
                val obj = argument as TextModel
                // Always starts the network sign-in strategy, whatever text model arrives.
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
            }
            1 -> {
                val obj = argument as Boolean
            }
            2 -> {
                val obj = argument as CommandError
            }
            3 -> {
                val obj = argument as CommandError
            }
            4 -> {
                val obj = argument as Boolean
            }
            5 -> {
                val message = argument as String

                AppUtil.closeGlobalLoadingDialogs()
                val title: MNString
                // isBlank treats empty and whitespace-only messages alike: "  " falls back to the
                // app-restart string resource, while "Timeout" becomes the title as given.
                title = if (message.isBlank()) {
                    MNString.fromStringRes(R.string.title_app_restart)
                } else {
                    MNString.fromString(message)
                }

                // The error screen offers relaunching the app as its resolution.
                FragmentNavigator.showFragment(
                    ErrorFragment.create(
                        title,
                        ErrorFragment.ResolutionAction.RELAUNCH
                    )
                )
            }
            6 -> {
                val obj = argument as Boolean
            }
            7 -> {
                val obj = argument as Boolean
            }
            8 -> {
                val obj = argument as CommandError
                // The cast smart-casts argument, which is why message can be read here; a null
                // message is appended as the text null.
                val message = "Failed to fetch Network Switcher Indicators: " + argument.message
                Timber.e(message)
            }
            9 -> {
                val obj = argument as ListData
                IndicatorsRepository.setNetworkSwitcherIndicators(argument.items)
            }
            10 -> {
                // The nullable cast lets a null result through, and the state change happens
                // whatever the result holds.
                val obj = argument as AppSessionResult?
                AppSession.changeState(11)
            }
            11 -> {
                val obj = argument as CommandError
                Timber.w("Failed to fetch indicators!")
            }
            12 -> {
                val obj = argument as Space
                // update swaps in the received space without looking at the previous value.
                Spaces.currentSpaceFlow.update { argument }
            }
            13 -> {
                val obj = argument as List<*>
            }
            14 -> {
                val obj = argument as CommandError
            }
            15 -> {
                val obj = argument as CommandError
            }
            16 -> {
                val obj = argument as CommandError
            }
            17 -> {
                val obj = argument as CommandError
            }
            18 -> {
                val obj = argument as OwnableSpace
                // This arm is narrower than Space: a Space that is not an OwnableSpace throws at
                // the cast and never reaches the feed check.
                argument.feedFeature.checkFeedForNewActivity()
            }
            19 -> {
                val obj = argument as CommandError
                DialogUtil.showError(argument)
            }
            20 -> {
                val obj = argument as CommandError
            }
            21, 22 -> {
                val obj = argument as CommandError
            }
            23 -> {
                val obj = argument as CommandError
            }
            24 -> {
                val obj = argument as Boolean
            }
            25 -> {
                val obj = argument as CommandError
            }
            26 -> {
                val obj = argument as CommandError
            }
            27 -> {
                // Nullable, so a null outcome logs as null; the loading dialog closes whether the
                // refresh reported true, false or null.
                val completed = argument as Boolean?
                Timber.d("Refresh Completed: %s", completed)
                LoadingDialog.close()
            }
            28 -> {
                val obj = argument as CommandError
                DialogUtil.showError(argument)
            }
            else -> {
                val obj = argument as CommandError
                Timber.e("Error refreshing conversation onResume: $argument")
            }
        }
    }
}
