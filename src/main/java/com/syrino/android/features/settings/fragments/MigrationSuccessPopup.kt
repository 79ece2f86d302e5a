/*
 * Shows a titled confirmation text. Because isPopupNavigation returns true, tapping its title text
 * does not scroll back to the top.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R

/** Confirms that the member authorized the data migration. */
class MigrationSuccessPopup : BaseSettingsFragment<MigrationSuccessPopup>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.authorize_data_migration)
        addText(resolveString(R.string.migration_success_body))
    }

    override fun isPopupNavigation(): Boolean = true
}
