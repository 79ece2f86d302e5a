/*
 * Routes one result value, typed Any?, to a fixed reaction chosen by kind. The reaction is one of:
 * logging, an error dialog or toast, an info fragment for a SolmeBex, opening a profile or a URL,
 * or nothing. Each branch casts model to the type it expects, so callers must pair each kind with
 * the matching value type or the cast throws ClassCastException. Kind 11 chains: it begins
 * creating a pair conversation detail fragment and hands it a new handler of kind 13, which shows
 * that fragment. Kinds above 28 fall to an error dialog.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import dialogs.ErrorDialogAction

import java.io.Serializable

import timber.log.Timber

class ConversationResultHandler(
    val kind : Int,
) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(model : Any?)
    {
        when (kind) {
            0 -> (model as CommandError).let(
            ) {
                Timber.e(it)
            }
            // Empty branches discard the value, but the cast still runs, so a model of the wrong
            // type still throws here.
            1 -> (model as CommandError).let {
            }
            2 -> (model as CommandError).let(
            ) {
                DialogUtil.showError(it)
            }
            3 -> (model as SolmeBex).let(
            ) {
                AboutSolmeBexFragment.create(it).show()
            }
            4 -> (model as CommandError).let {
            }
            5 -> (model as CommandError).let(
            ) {
                DialogUtil.showError(it)
            }
            6 -> (model as SolmeBex).let(
            ) {
                AboutSolmeBexFragment.create(it).show()
            }
            7 -> (model as CommandError).let(
            ) {
                Timber.e("Error refreshing flex space: $it")
            }
            // Kinds 8 and 9 cast to a nullable type, so a null model passes the cast instead of
            // throwing.
            8 -> (model as CommandError?).let(
            ) {
                Timber.e(it)
            }
            9 -> (model as CommandError?).let {
            }
            // Kind 10 accepts either a Conversation or null and ignores it.
            10 -> (model as Conversation?).let {
            }
            11 -> (model as Conversation).let(
            ) { conversation ->
                PairConversationDetailFragment.beginCreate(
                        conversation,
                        ConversationResultHandler(13))
            }
            12 -> (model as CommandError).let(
            ) {
                DialogUtil.showError(it)
            }
            13 -> (model as PairConversationDetailFragment).let(
            ) {
                it.show()
            }
            14 -> (model as CommandError).let(
            ) {
                DialogUtil.showError(it)
            }
            15 -> (model as CommandError).let {
            }
            // Opens the profile of the person carried by the gutter model, looked up by the
            // person's id.
            16 -> (model as PersonGutterModel).let {
                sendNavigationCommand(NavigateToProfile(it.person.id))
            }
            // Kind 17 expects the raw URL as a String and hands it to UrlUtil.
            17 -> (model as String).let { url ->
                UrlUtil.handleUrl(url)
            }
            18 -> (model as CommandError).let(
            ) {
                // Unlike the other dialog branches, this one passes an ErrorDialogAction of kind
                // 24 along with the error.
                DialogUtil.showError(it, ErrorDialogAction(24))
            }
            19 -> (model as SolmeBex).let(
            ) {
                AboutSolmeBexFragment.create(it).show()
            }
            20 -> (model as CommandError).let {
            }
            21 -> (model as SolmeBex).let(
            ) {
                AboutSolmeBexFragment.create(it).show()
            }
            22 -> (model as CommandError).let {
            }
            23 -> (model as CommandError).let(
            ) {
                DialogUtil.showError(it)
            }
            24 -> (model as CommandError).let {
            }
            25 -> (model as CommandError).let {
            }
            26 -> (model as PairConversationDetailFragment).let {
                it.show()
            }
            27 -> (model as CommandError).let(
            ) {
                // Kind 27 reports the error as a toast rather than a dialog.
                ToastUtil.showError(it)
            }
            28 -> (model as CommandError).let {
            }
            else -> (model as CommandError).let(
            ) {
                DialogUtil.showError(it)
            }
        }
    }
}
