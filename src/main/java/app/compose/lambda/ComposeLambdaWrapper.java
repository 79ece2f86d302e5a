/*
 * Adapts a set of composable calls and one update-prompt call to the single two-argument Function2
 * shape, so one class can be passed wherever such a callback is expected. The constructor stores a
 * target object, an int of flags and a case number. invoke later switches on that number, casts
 * the target to the type the case expects, and makes exactly one call, taking the Composer from
 * the first argument. Most cases read the arguments as (Composer, Integer) and ignore the
 * Integer's value, while case 24 reads them as (Boolean, AppUpdateInfo). The object has no mutable
 * fields of its own, so one instance can be invoked repeatedly with the same target and flags.
 */
package app.compose.lambda;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.chat.compose.ChatMessageComponentKt;
import com.syrino.android.features.chat.compose.ChatMessageScope;
import com.syrino.android.features.chat.compose.ChatMessageScopeImpl;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment;
import com.syrino.android.features.drawer.pages.ComposableNavigationDrawerKt;
import com.syrino.android.features.drawer.pages.NavigationDrawerState;
import com.syrino.android.features.gamification.components.GiftTransactionItemKt;
import com.syrino.android.features.gamification.components.GiftsCountComponentKt;
import com.syrino.android.features.gamification.components.MilestoneEmojiComponentKt;
import com.syrino.android.features.gamification.models.GiftTransactionDetailsModel;
import com.syrino.android.features.gamification.models.GiftTransactionItemModel;
import com.syrino.android.features.gamification.models.GiftsCountModel;
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel;
import com.syrino.android.features.gamification.screens.GiftTransactionDetailsScreenKt;
import com.syrino.android.features.gamification.screens.SendGiftDialog;
import com.syrino.android.features.mfa.fragments.MFASetupKeyFragment;
import com.syrino.android.features.mfa.fragments.MFATokenPromptFragment;
import com.syrino.android.features.migration.screens.SentVerifyEmailPopup;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.onboarding.external.component.compose.ExternalOnboardingFooterComponentKt;
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel;
import com.syrino.android.features.profile.components.StreakCalendarComponentKt;
import com.syrino.android.features.profile.models.PersonState;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewDialog;
import com.syrino.android.features.profile.screens.preview.ProfilePreviewScreenKt;
import com.syrino.android.ui.DebugToolsScreenKt;
import com.syrino.android.ui.components.recycler.PageableComposeRecyclerComponent;
import com.syrino.android.ui.components.recycler.SimpleComposeRecyclerComponent;
import com.syrino.android.ui.compose.components.attachments.FileAttachmentComponentKt;
import com.syrino.android.ui.compose.components.attachments.FileAttachmentStyle;
import com.syrino.android.ui.compose.components.button.SimpleButtonComponentKt;
import com.syrino.android.ui.compose.components.button.SimpleButtonSize;
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog;
import com.syrino.android.ui.dialogs.compose.BaseSmallDialogScopeImpl;
import com.syrino.android.ui.fragments.compose.BaseComposeFragment;
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.syrino.android.features.profile.components.StreakCalendarModel;

/**
 * Shared two-argument callback that dispatches on caseId to one of several
 * composable invocations (or the app update prompt) for the given target.
 */
public final class ComposeLambdaWrapper implements Function2 {
    /**
     * Chooses the branch in invoke: 0 to 28 select specific calls, and every other value,
     * negatives included, falls to the default branch. Nothing checks that it matches the target's
     * type, so a mismatch only shows up as a ClassCastException when invoke runs.
     */
    public final int caseId;
    /**
     * Object the chosen branch acts on; each branch casts it to its own expected type, using it
     * either as the receiver of a member call or as the first argument of a top-level composable.
     */
    public final Object target;
    /**
     * In composable branches this mask is re-marked and passed on with every call; in case 24 the
     * same int goes to the update prompt untouched as its third argument.
     */
    public final int changedFlags;

    /**
     * Parameter order differs from field order: target, flags, then case number. Swapping the two
     * ints compiles fine but silently selects another branch with other flags.
     */
    public ComposeLambdaWrapper(Object target, int changedFlags, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    /**
     * Every branch returns Unit.INSTANCE, so the result carries nothing beyond the side effect.
     * For composable branches p1 must be a Composer and p2 a non-null Integer; the Integer is only
     * cast and dereferenced, so a null p2 throws NullPointerException and a non-Integer throws
     * ClassCastException, but its value is discarded.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Object f = target;
        int cf = changedFlags;
        // Each branch ends in its own return, so no case falls through into the next.
        switch (caseId) {
            // cf | 1 sets the lowest bit of the stored mask before updateChangedFlags processes
            // it: a stored 0 becomes 1 and a stored 6 becomes 7, while an already odd mask such as
            // 5 stays 5. Every composable branch below repeats this same step.
            case 0:
                // A p1 that is not a Composer fails here with ClassCastException before any
                // composable is called.
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                ((BaseSmallDialog) f).Content(composer, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                ((BaseSmallDialogScopeImpl) f).Cancel(composer2, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 2:
                // Here and in cases 13 and 26 the Integer is checked with getClass rather than
                // intValue; in both forms a null p2 throws and the value itself is never used.
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                ((BaseComposeFragment) f).TitleComponentSlot(composer3, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                ((BaseExternalOnboardingComposeFragment) f).Footer(composer4, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) p1;
                ((Integer) p2).intValue();
                // Top-level composables like this one take the target as their first argument
                // instead of being called on it as a receiver; cases 4, 5, 10, 16 to 18, 20 to 22
                // and 25 to 28 follow this form.
                StreakCalendarComponentKt.StreakCalendar((StreakCalendarModel) f, composer5, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) p1;
                ((Integer) p2).intValue();
                DebugToolsScreenKt.DebugToolsScreen((AlertDialog) f, composer6, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            // Cases 2, 6, 7, 8, 11, 15 and 19 all call TitleComponentSlot, each on a different
            // cast type, so the case number, not the method name, decides which class must be
            // supplied as target.
            case 6:
                Composer composer7 = (Composer) p1;
                ((Integer) p2).intValue();
                CustomFieldsDrilldownFragment.Companion companion = CustomFieldsDrilldownFragment.Companion;
                ((CustomFieldsDrilldownFragment) f).TitleComponentSlot(composer7, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) p1;
                ((Integer) p2).intValue();
                MFASetupKeyFragment.Companion companion2 = MFASetupKeyFragment.Companion;
                ((MFASetupKeyFragment) f).TitleComponentSlot(composer8, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) p1;
                ((Integer) p2).intValue();
                MFATokenPromptFragment.Companion companion3 = MFATokenPromptFragment.Companion;
                ((MFATokenPromptFragment) f).TitleComponentSlot(composer9, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            // Content is called on four different types, in cases 0, 9, 12 and 23; a target of the
            // wrong one of these fails the cast even though the method name matches.
            case 9:
                Composer composer10 = (Composer) p1;
                ((Integer) p2).intValue();
                ((ProfilePreviewDialog) f).Content(composer10, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) p1;
                ((Integer) p2).intValue();
                ProfilePreviewScreenKt.ProfilePreviewScreenPreview((PersonState) f, composer11, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) p1;
                ((Integer) p2).intValue();
                SentVerifyEmailPopup.Companion companion4 = SentVerifyEmailPopup.Companion;
                ((SentVerifyEmailPopup) f).TitleComponentSlot(composer12, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) p1;
                ((Integer) p2).intValue();
                BadgeDetailPopup.Companion companion5 = BadgeDetailPopup.Companion;
                ((BadgeDetailPopup) f).Content(composer13, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 13:
                // Cases 13 and 14 both call ComposeContent but cast to the pageable and the simple
                // recycler component respectively, so the two numbers are not interchangeable.
                Composer composer14 = (Composer) p1;
                ((Integer) p2).getClass();
                ((PageableComposeRecyclerComponent) f).ComposeContent(composer14, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) p1;
                ((Integer) p2).intValue();
                ((SimpleComposeRecyclerComponent) f).ComposeContent(composer15, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) p1;
                ((Integer) p2).intValue();
                BadgeListFragment.Companion companion6 = BadgeListFragment.Companion;
                ((BadgeListFragment) f).TitleComponentSlot(composer16, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) p1;
                ((Integer) p2).intValue();
                GiftTransactionItemKt.GiftTransactionItem((GiftTransactionItemModel) f, composer17, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) p1;
                ((Integer) p2).intValue();
                GiftsCountComponentKt.GiftsCountComponent((GiftsCountModel) f, composer18, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) p1;
                ((Integer) p2).intValue();
                MilestoneEmojiComponentKt.MilestoneEmojiComponent((MilestoneEmojiComponentModel) f, composer19, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) p1;
                ((Integer) p2).intValue();
                NotificationFragment.Companion companion7 = NotificationFragment.Companion;
                ((NotificationFragment) f).TitleComponentSlot(composer20, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer) p1;
                ((Integer) p2).intValue();
                ExternalOnboardingFooterComponentKt.ExternalOnboardingFooter((ExternalOnboardingFooterModel) f, composer21, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) p1;
                ((Integer) p2).intValue();
                FileAttachmentComponentKt.Preview((FileAttachmentStyle) f, composer22, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 22:
                Composer composer23 = (Composer) p1;
                ((Integer) p2).intValue();
                GiftTransactionDetailsScreenKt.GiftTransactionDetailsScreen((GiftTransactionDetailsModel) f, composer23, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 23:
                Composer composer24 = (Composer) p1;
                ((Integer) p2).intValue();
                ((SendGiftDialog) f).Content(composer24, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 24:
                // Shows the update prompt only when the flag is set and update info is present
                boolean isInstalled = ((Boolean) p1).booleanValue();
                // Unlike the composable branches, p1 here is a Boolean that throws when null
                // because it is unboxed, while a null p2 passes this cast and is filtered by the
                // check below.
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) p2;
                AppUtil appUtil = AppUtil.INSTANCE;
                if (isInstalled && appUpdateInfo != null) {
                    // The target must be a Context in this case, and cf is passed as is rather
                    // than through updateChangedFlags, so the prompt receives exactly the int
                    // given to the constructor.
                    AppUtil.launchUpdatePrompt((Context) f, appUpdateInfo, cf);
                }
                // Returned whether or not the prompt was launched, so the caller cannot tell from
                // the result which path ran.
                return Unit.INSTANCE;
            case 25:
                Composer composer25 = (Composer) p1;
                ((Integer) p2).intValue();
                SimpleButtonComponentKt.PreviewSimpleButtonComponent((SimpleButtonSize) f, composer25, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 26:
                Composer composer26 = (Composer) p1;
                ((Integer) p2).getClass();
                // Cases 26 and 27 call two different functions, one taking ChatMessageScopeImpl
                // and the other ChatMessageScope; the case number picks between them, not the
                // target's runtime type.
                ChatMessageComponentKt.ChatMessageScopeImplContent((ChatMessageScopeImpl) f, composer26, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 27:
                Composer composer27 = (Composer) p1;
                ((Integer) p2).intValue();
                ChatMessageComponentKt.ChatMessageScopeContent((ChatMessageScope) f, composer27, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            case 28:
                Composer composer28 = (Composer) p1;
                ((Integer) p2).intValue();
                ComposableNavigationDrawerKt.ComposableNavigationDrawer((NavigationDrawerState) f, composer28, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
            // Catches every caseId outside 0 to 28, so an out-of-range number such as 29 or -1
            // still ends up here and fails with ClassCastException unless the target is a
            // BaseConversationDetailFragment.
            default:
                Composer composer29 = (Composer) p1;
                ((Integer) p2).intValue();
                // renderEmptyChatState is called on the cast target with the same re-marked mask
                // as the other composable branches, so a stored 2 arrives as updateChangedFlags of
                // 3.
                BaseConversationDetailFragment.Companion companion8 = BaseConversationDetailFragment.Companion;
                ((BaseConversationDetailFragment) f).renderEmptyChatState(composer29, RecomposeScopeImplKt.updateChangedFlags(cf | 1));
                return Unit.INSTANCE;
        }
    }
}
