/*
 * A fragment that edits one prompt text, built in code as a title, an EditText and a Save button.
 * setPrompt must run before the view is made for its title to show, while setSaveOnServer is read
 * only when Save is pressed. Subclasses supply memberText, which fills the field and receives the
 * text when saving on the server.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.User
import com.syrino.android.ui.fragments.MBFragment

/**
 * A profile prompt's screen: the prompt's title, a field with the member's text and Save, which
 * stores the text (on the member's profile when saving on the server) and leaves.
 */
abstract class PromptTextFragment(private val titleRes: Int) : MBFragment() {
    private var saveOnServer = false
    private var prompt: PromptData? = null

    /** The text saved last. */
    var savedText: String? = null
        private set

    fun setSaveOnServer(save: Boolean) {
        saveOnServer = save
    }

    fun setPrompt(prompt: PromptData) {
        this.prompt = prompt
    }

    protected abstract var memberText: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val field = EditText(context).apply { setText(memberText) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Without a prompt, the title falls back to the string that titleRes names.
            addView(TextView(context).apply { text = prompt?.title ?: getString(titleRes) })
            addView(field)
            addView(Button(context).apply {
                setText(R.string.prompt_save)
                setOnClickListener { save(field.text.toString()) }
            })
        }
    }

    /**
     * savedText is always kept, but memberText is written only when saveOnServer is set. Either
     * way, the screen then closes through the navigator's back handling.
     */
    private fun save(text: String) {
        savedText = text
        if (saveOnServer) memberText = text
        FragmentNavigator.handleBackPressed()
    }
}
