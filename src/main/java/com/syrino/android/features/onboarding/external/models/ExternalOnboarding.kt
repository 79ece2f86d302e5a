package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The onboarding of a member who isn't signed in: its strategies and what the member entered. */
object ExternalOnboarding {
    @JvmStatic
    val navigator = ExternalOnboardingNavigator()

    /** What the member entered about themselves, kept across onboarding's screens. */
    class UserCredentials {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null

        /** Whether the member joins the network directly, without a request for the host. */
        var joinsDirectly = false

        fun setDirectJoin(directJoin: Boolean) {
            joinsDirectly = directJoin
        }

        /** The crypto wallet the member chose to get in with. */
        var selectedWallet: com.syrino.android.features.web3.models.json.Wallet? = null
    }

    @JvmStatic
    val userCredentials = UserCredentials()

    /**
     * Creates the member's account on the server and signs them in; on success the member's
     * session is loaded and onboarding hands over to the signed-in app.
     */
    @JvmStatic
    fun signUp(handler: SubscriptionHandler, firstName: String, lastName: String, email: String, password: String, onError: MNConsumer<CommandError>) {
        userCredentials.firstName = firstName
        userCredentials.lastName = lastName
        userCredentials.email = email
        NetworkPresenter.signUp(handler, firstName, lastName, email, password, app.dispatch3.ActionSwitch(app.ui.SignUpSuccessAction(), 19), onError)
    }

    /** What the creator chose so far for the network they register. */
    class NetworkRegistration {
        var creatorCategories: List<com.syrino.android.data.models.SelectableCategory> = emptyList()
        /** The name the creator gives the network. */
        var networkName: String? = null
    }

    @JvmStatic
    val networkRegistration = NetworkRegistration()

    /** Creates the network registered, with the categories picked, the member who signed up in it. */
    @JvmStatic
    fun registerNetwork(onSuccess: MNAction, onError: MNConsumer<CommandError>) = NetworkPresenter.createNetwork(null,
        networkRegistration.networkName.orEmpty(), networkRegistration.creatorCategories.filter { it.isSelected }.map { it.name }, onSuccess, onError)

    /** Fetches the categories a creator picks from into [networkRegistration]. */
    @JvmStatic
    fun fetchCreatorCategories(onSuccess: MNAction, onError: MNConsumer<CommandError>) =
        NetworkPresenter.getCreatorCategories(null, MNConsumer { categories ->
            networkRegistration.creatorCategories = categories
            onSuccess.run()
        }, onError)


    /** Deletes the member's account; the member's screens are closed, the session dropped and onboarding starts again at the chooser. A refusal is shown. */
    @JvmStatic
    fun deleteAccount(handler: SubscriptionHandler) =
        NetworkPresenter.deleteAccount(handler, MNAction {
            val manager = com.syrino.android.contexts.MBApplication.getMainActivity().supportFragmentManager
            // The deleted member's screens close at once, with none of them shown again on the way.
            manager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            manager.findFragmentById(com.syrino.android.R.id.main_container)?.let { manager.beginTransaction().remove(it).commit() }
            com.syrino.android.app.managers.App.beginTerminalFailure()
        }, MNConsumer { error -> timber.log.Timber.w(error.toString()); com.syrino.android.ui.utils.DialogUtil.showError(error) })

    /** Begins [strategy] and tells the member why with a dialog of [titleResId] and [messageResId]. */
    @JvmStatic
    fun beginStrategyWithMessage(
        strategy: com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy,
        @androidx.annotation.StringRes titleResId: Int,
        @androidx.annotation.StringRes messageResId: Int,
    ) {
        navigator.beginStrategy(strategy)
        com.syrino.android.ui.utils.DialogUtil.showInfo(titleResId, messageResId)
    }
}
