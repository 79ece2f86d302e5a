/*
 * A Serializable callback whose integer kind selects one of thirty branches: 0 to 28, plus a
 * default. Error kinds cast the argument to CommandError and then either close the loading dialog
 * and show a toast, show the boost error dialog, or only log. Click kinds receive a
 * NavigationButtonModel or gutter model and may open an AI chat screen, the invite screen or the
 * main drawer. DeletePostAction uses kind 0 as its failure callback. Kind 10 is the only branch
 * that never reads its argument, so any value, including null, is accepted there.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import app.util.StringFormatter
import java.io.Serializable

public class ResultConsumer public constructor(
    public val kind: Int
) : MNConsumer<Any?>, Serializable {
    public override fun acceptThrows(o: Any?) {
        // Each kind is a separate callback; the no-op kinds only check the argument's type.
        when (kind) {
            // Kinds 0 and 1 run identical steps.
            0 -> {
                val error : CommandError = o as CommandError;
                LoadingDialog.close();
                ToastUtil.showError(error);
            }
            1 -> {
                val error : CommandError = o as CommandError;
                LoadingDialog.close();
                ToastUtil.showError(error);
            }
            2 -> {
                o as NavigationButtonModel;
                Timber.d("Starting Chat Completion...");
                AiChatCompletionFragment().show();
            }
            3 -> {
                o as NavigationButtonModel;
                Timber.d("Starting Chat Completion Items...");
                AiChatCompletionItemsFragment().show();
            }
            4 -> {
                o as NavigationButtonModel;
                Timber.d("Starting Chat Completion Yes/No...");
                AiChatCompletionYesNoFragment().show();
            }
            5 -> {
                o as IconGutterModel;
                // Opens the invite screen for the id of the current network; the cast model itself
                // is not used.
                InviteFragment.createForSpace(Network.current().id).show();
            }
            6 -> {
                o as NavigationButtonModel;
            }
            7 -> {
                o as NavigationButtonModel;
            }
            8 -> {
                o as CommandError;
            }
            9 -> {
                val error : CommandError = o as CommandError;
                // Logs the error first, then shows the contextual error dialog, and only then
                // closes the loading dialog.
                Timber.e(StringFormatter.concat("Failed to commit the user changes: ", error.message));
                DialogUtil.showBoostContextualError(error);
                LoadingDialog.close();
            }
            10 -> {
                Timber.d("Send Event Log Success");
            }
            11 -> {
                val error : CommandError = o as CommandError;
                Timber.e(StringFormatter.concat("Send Event Log Failed: ", error.message));
            }
            12 -> {
                o as IconGutterModel;
            }
            13 -> {
                o as TextGutterModel;
            }
            14 -> {
                o as AvatarGutterModel;
            }
            15 -> {
                o as TextGutterModel;
            }
            16 -> {
                o as TextGutterModel;
            }
            17 -> {
                o as PersonGutterModel;
            }
            18 -> {
                o as BadgeGutterModel;
            }
            19 -> {
                o as IconGutterModel;
            }
            20 -> {
                o as IconGutterModel;
                Timber.d("Opening Drawer...");
                // Opens the main activity's drawer, reached through the application companion.
                MBApplication.Companion.getMainActivity().openDrawer(true);
            }
            21 -> {
                o as TextGutterModel;
            }
            22 -> {
                o as BadgeModel;
            }
            23 -> {
                o as IconGutterModel;
            }
            24 -> {
                o as TextGutterModel;
            }
            25 -> {
                o as AvatarGutterModel;
            }
            26 -> {
                o as AvatarGutterModel;
            }
            27 -> {
                o as BadgeModel;
            }
            28 -> {
                val error : CommandError = o as CommandError;
                Timber.e(StringFormatter.concat("Send Card Impressions Failed: ", error.message));
            }
            else -> {
                // Every kind above 28, and any negative kind, lands here. Such a kind is logged as
                // an advertisement click failure and must receive a CommandError, or the cast
                // throws.
                val error : CommandError = o as CommandError;
                Timber.e(StringFormatter.concat("Send Advertisement Click Failed: ", error.message));
            }
        }
    }
}
