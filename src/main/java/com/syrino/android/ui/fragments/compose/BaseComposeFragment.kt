/*
 * Draws a screen entirely in Compose: onCreateView returns a ComposeView whose content is a Column
 * with the title slot above whatever Body draws. Subclasses must supply title and may override
 * Body, which draws nothing by default.
 */
package com.syrino.android.ui.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.fragments.MBFragment

/** A screen drawn with Compose: its title slot over its [Body]. */
abstract class BaseComposeFragment : MBFragment() {
    /** The text the title slot shows. */
    abstract val title: MNString

    @Composable
    fun TitleComponentSlot() {
        // The title string is resolved with the composition's context, and its padding and heading
        // style come from MNTheme.
        Text(title.get(LocalContext.current), Modifier.padding(MNTheme.spaces.spacing200), style = MNTheme.typography.heading4)
    }

    @Composable
    open fun Body() {
    }

    /**
     * A new ComposeView is built each time the fragment's view is created, so the content is set
     * once per view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                Column {
                    TitleComponentSlot()
                    // Body comes after the title in the Column, so it is drawn below it.
                    Body()
                }
            }
        }
}
