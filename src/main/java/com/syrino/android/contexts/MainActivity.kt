package com.syrino.android.contexts

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.databinding.ActivityMainBinding
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.MBDialog

class MainActivity : AppCompatActivity(), SubscriptionHandler {
    lateinit var binding: ActivityMainBinding
        private set

    private val screens = ArrayDeque<MNString>()
    private val resultDialogs = mutableMapOf<Int, MBDialog>()
    private val permissionCallbacks = mutableMapOf<Int, (Boolean) -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.currentMainActivity = this
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.mainSettings.setOnClickListener { SettingsRootFragment().show() }
    }

    /** Shows a screen over the current one; back returns to the one before. */
    fun showScreen(title: MNString) {
        screens.addLast(title)
        binding.mainTitle.text = title.get(this)
    }

    /** Goes back one screen; false when there is none to go back to. */
    fun popScreen(): Boolean {
        if (screens.isEmpty()) return false
        screens.removeLast()
        binding.mainTitle.text = screens.lastOrNull()?.get(this) ?: getString(com.syrino.android.R.string.app_name)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!FragmentNavigator.handleBackPressed()) super.onBackPressed()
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
}
