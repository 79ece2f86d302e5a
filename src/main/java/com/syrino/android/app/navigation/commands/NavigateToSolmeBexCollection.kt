/*
 * Opens a space collection's screen by passing it the collection id in its arguments.
 */
package com.syrino.android.app.navigation.commands

import android.os.Bundle
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment

/** Opens the collection [collectionId] of a space. */
class NavigateToSolmeBexCollection(val collectionId: Long) : NavigationCommand {
    override fun execute() {
        // The id is stored as a Serializable under the "collectionId" key, so the screen must read
        // it back with that key.
        SolmeBexCollectionFragment().apply { arguments = Bundle().apply { putSerializable("collectionId", collectionId) } }.show()
    }
}
