package com.syrino.android.contexts

import androidx.appcompat.app.AppCompatActivity
import app.compose.lambda.ComposeLambdaWrapper
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.databinding.ActivityMainBinding
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.MBDialog

class MainActivity : AppCompatActivity(), SubscriptionHandler {
    lateinit var binding: ActivityMainBinding
        private set

    private val resultDialogs = mutableMapOf<Int, MBDialog>()
    private val permissionCallbacks = mutableMapOf<Int, (Boolean) -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.currentMainActivity = this
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            // Nobody signed in: the app starts with onboarding's splash; signed in, with the tabs.
            LaunchManager.handleLaunchIntent(intent)
            if (AppSession.isSignedIn()) {
                showMainContainer()
            } else {
                binding.mainTitle.visibility = android.view.View.GONE
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT)
            }
            checkForAppUpdate()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LaunchManager.handleLaunchIntent(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // An onboarding screen goes back through its strategy, which takes the screen off with it.
        when (val screen = FragmentNavigator.currentFragment) {
            is com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment<*> -> screen.viewModel.strategy.goBack()
            is com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment<*> -> screen.strategy.goBack()
            is com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment -> screen.viewModel.strategy.goBack()
            else -> if (!FragmentNavigator.handleBackPressed()) super.onBackPressed()
        }
        // With nothing left to go back to, the activity finishes, as Android does.
        if (FragmentNavigator.currentFragment == null) finish()
    }

    /** Starts an activity whose result goes to the dialog that asked for it. */
    fun startActivityForResult(intent: Intent, requestCode: Int, dialog: MBDialog) {
        resultDialogs[requestCode] = dialog
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultDialogs.remove(requestCode)?.onActivityResult(requestCode, resultCode, data)
        resultCallbacks.remove(requestCode)?.invoke(resultCode, data)
    }

    /** Asks for the permissions; the callback hears whether any was granted. */
    fun requestPermissions(permissions: Array<String>, onResult: (Boolean) -> Unit) {
        val requestCode = IdFactory.generateActivityResultRequestCode()
        permissionCallbacks[requestCode] = onResult
        requestPermissions(permissions, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionCallbacks.remove(requestCode)?.invoke(grantResults.any { it == PackageManager.PERMISSION_GRANTED })
    }

    /** The signed-in app: its tabs in the main container, in place of the title. */
    fun showMainContainer() {
        binding.mainTitle.visibility = android.view.View.GONE
        supportFragmentManager.beginTransaction().replace(com.syrino.android.R.id.main_container, MainFragment()).commit()
        com.syrino.android.app.managers.AppConfig.registerInstallationChannel()
        com.syrino.android.app.realtime.Realtime.connect()
        // The network switcher's badge: the member's other networks with new activity, fetched as the tabs open.
        app.dispatch.ActionDispatcher(24, null).run()
    }

    /** Opens the navigation drawer over the tabs; back closes it. */
    fun openDrawer(animate: Boolean) {
        // The drawer host's pages: none while the network uses the home navigation instead.
        com.syrino.android.features.drawer.DrawerHostAdapter().pages.forEach {
            supportFragmentManager.beginTransaction().add(com.syrino.android.R.id.main_container, it).addToBackStack(null).commit()
        }
    }

    /** Reloads the navigation drawer's header and items when it is open. */
    fun refreshDrawer() {
        supportFragmentManager.fragments.filterIsInstance<NavigationDrawerFragment>().forEach { it.viewModel.refresh() }
    }

    /** The Play services client the location API reads through. */
    val googleApiClient: com.google.android.gms.common.api.GoogleApiClient? by lazy {
        com.google.android.gms.common.api.GoogleApiClient(this)
    }

    private val resultCallbacks = mutableMapOf<Int, (resultCode: Int, data: Intent?) -> Unit>()

    /** Starts an activity whose result goes to [onResult]. */
    fun startActivityForResult(intent: Intent, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        val requestCode = IdFactory.generateActivityResultRequestCode()
        resultCallbacks[requestCode] = onResult
        startActivityForResult(intent, requestCode)
    }

    /** Asks the store for an update of the app; one available opens its prompt. */
    private fun checkForAppUpdate() = AppUpdateManagerFactory.create(this).appUpdateInfo.addOnSuccessListener { info ->
        ComposeLambdaWrapper(this, IdFactory.generateActivityResultRequestCode(), 24)
            .invoke(info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE), info)
    }
}
