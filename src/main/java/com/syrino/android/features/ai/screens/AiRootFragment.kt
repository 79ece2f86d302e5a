/*
 * Acts as the entry screen that opens each of the three chat completion test forms from its own
 * button.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.app.models.strings.MNString

class AiRootFragment : BaseAiFragment<AiRootFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle("Hackathon Test Jig")

        // If the fragment has no activity, activity is null and the tap does nothing.
        addButton(MNString.fromString("Chat Completion"))
        { activity?.launchFragment(findNavigator(), AiChatCompletionFragment()) }

        addButton(MNString.fromString("Chat Completion Items"))
        { activity?.launchFragment(findNavigator(), AiChatCompletionItemsFragment()) }

        addButton(MNString.fromString("Chat Completion Yes/No"))
        { activity?.launchFragment(findNavigator(), AiChatCompletionYesNoFragment()) }
    }
}
