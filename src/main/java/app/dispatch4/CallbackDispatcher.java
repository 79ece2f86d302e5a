/*
 * Implements a broad set of callback interfaces from Media3 playback, Facebook login and gaming
 * dialogs, Google Play tasks, Commons IO functions and app UI listeners in one immutable class.
 * Each instance holds a target object and an int kind fixed at construction. Every callback casts
 * target to the type it needs and forwards to it. Callbacks with several variants switch on kind,
 * and the default branch takes every unlisted value. A kind paired with the wrong target type
 * fails only when the callback runs, with a ClassCastException.
 */
package app.dispatch4;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import androidx.core.app.SharedElementCallback;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.ExtractorsFactory;

import com.facebook.GraphResponse;
import com.facebook.gamingservices.ContextChooseDialog;
import com.facebook.gamingservices.ContextCreateDialog;
import com.facebook.gamingservices.ContextSwitchDialog;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.app.callbacks.MNResult;
import com.syrino.android.app.callbacks.OnInterceptTouchListener;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.models.User;
import com.syrino.android.features.chat.fragments.ConversationResultHandler;
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment;
import com.syrino.android.features.chat.fragments.FragmentActionHandler;
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.features.feed.screens.PostFragment;
import com.syrino.android.features.search.screens.SearchFragment;
import com.syrino.android.presenters.utils.ShakeDetector;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.DialogUtil;

import drawer.DeferredProvider;
import solmebex.BooleanConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.attribute.FileAttribute;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

import timber.log.Timber;

/**
 * Shared callback implementation; {@code kind} selects the behavior for the interfaces
 * that have several variants, and {@code target} is the object the callback acts on.
 */
@SuppressWarnings({"unchecked"})
public final class CallbackDispatcher implements
    Dispatchable,
    CanvasCompat.CanvasOperation,
    IOSupplier,
    IOFunction,
    IOTriFunction,
    SharedElementCallback.OnSharedElementsReadyListener,
    ListenerSet.Event,
    ListenerSet.IterationFinishedEvent,
    androidx.media3.exoplayer.mediacodec.r_2,
    ProgressiveMediaExtractor.Factory,
    DefaultTrackSelector.TrackInfo.Factory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    MNResponder,
    DaemonRequest.Callback,
    LoginClient.OnCompletedListener,
    ImageRequest.Callback,
    Continuation,
    OnCompleteListener,
    OnSuccessListener,
    ShakeDetector.OnShakeListener,
    MNResult,
    OnInterceptTouchListener {
    // Selector shared by every switch in the class; only 0, 5, 14, 15, 16, 21, 22 and 26 are
    // tested, and any other value picks each switch's default. Because all switches read the same
    // field, kind 14 picks SearchFragment in accept but the RandomAccessFile branch in the
    // three-argument apply.
    public final int kind;
    // Never checked at construction; each callback casts it to its own expected type, so the
    // caller must pair it with a matching kind.
    public final Object target;

    // The item argument is ignored. Kind 14 asks the SearchFragment's view model to fetch
    // highlighted hashtags and always reports Boolean.TRUE. Any other kind logs and returns
    // whatever PostDetailFragment.cancelEditing(null) yields.
    @Override
    public Object accept(Object item) {
        Object $r$intern = target;
        switch (kind) {
            case 14:
                ((SearchFragment) $r$intern).getViewModel().onHighlightedHashtagFetch();
                return Boolean.TRUE;
            default:
                Timber.Forest.d("Editor Cancel Button Clicked...");
                return ((PostDetailFragment) $r$intern).cancelEditing(null);
        }
    }

    // Ignores its argument and always returns the same target stream; the cast only checks the
    // type.
    @Override  // org.apache.commons.io.function.IOFunction
    public Object apply(Object t) {
        return (UnsynchronizedByteArrayOutputStream) target;
    }

    // Arguments are buffer, offset and length in that order. A null offset or length fails on
    // unboxing with a NullPointerException. The boxed result is the read count, which is -1 at end
    // of input under the standard read contract.
    @Override  // org.apache.commons.io.function.IOTriFunction
    public Object apply(Object obj, Object obj2, Object obj3) throws IOException {
        byte[] buffer = (byte[]) obj;
        int offset = (Integer) obj2;
        int length = (Integer) obj3;
        switch (kind) {
            case 5:
                return ((InputStream) target).read(buffer, offset, length);
            default:
                return ((RandomAccessFile) target).read(buffer, offset, length);
        }
    }

    // Opens a new stream on each call; the caller owns closing it.
    @Override
    public Object openStream() throws IOException {
        return ((URL) target).openStream();
    }

    // Kind 0 yields the target as the attribute. For any other kind the target must be an
    // IOException, which becomes the cause of a new failure, so that supplier never returns a
    // value.
    @Override  // org.apache.commons.io.function.IOSupplier
    public FileAttribute get() throws IOException {
        switch (kind) {
            case 0:
                return (UserFileAttribute) target;
            default:
                throw new IOException("Could not find user", (IOException) target);
        }
    }

    // ListenerSet calls this once per registered listener, handing each one the same Tracks
    // target.
    @Override  // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object item) {
        ((Player.Listener) item).onTracksChanged((Tracks) target);
    }

    // Wraps the accumulated flags in Player.Events so each listener sees the whole batch together
    // with the target player.
    @Override  // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object item, FlagSet flags) {
        Player.Listener listener = (Player.Listener) item;
        SimpleBasePlayer player = (SimpleBasePlayer) target;
        listener.onEvents(player, new Player.Events(flags));
    }

    @Override  // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public void run(Canvas canvas) {
        // Hands the drawing canvas together with the target view to the view's static helper; no
        // state beyond target is used.
        NavigationView.a((NavigationView) target, canvas);
    }

    @Override  // androidx.core.app.SharedElementCallback.OnSharedElementsReadyListener
    public void onSharedElementsReady() {
        // The target is the platform framework's listener type rather than the androidx one this
        // class implements, and it is passed to a static helper.
        androidx.core.app.c_2.a((android.app.SharedElementCallback.OnSharedElementsReadyListener) (target));
    }

    // The completed task is never inspected, so each branch runs whether the task succeeded or
    // failed. Kind 21 hands the target Intent to a static helper, and kind 22 sets a null result
    // on the target's b field.
    @Override  // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        switch (kind) {
            case 21:
                com.google.firebase.messaging.w.a((Intent) (target));
                return;
            case 22:
                ((com.google.firebase.messaging.y_2) (target)).b.trySetResult(null);
                return;
            default:
                ((ScheduledFuture) (target)).cancel(false);
                return;
        }
    }

    // getResult rethrows an IOException carried by a failed task. The bundle is then checked in
    // order: registration_id, then unregistered, then error. For example, a bundle holding only
    // unregistered="x" returns "x", error="TIMEOUT" throws IOException("TIMEOUT"), and error="RST"
    // throws INSTANCE_ID_RESET.
    @Override  // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws IOException {
        Bundle result = ((Task<Bundle>) task).getResult(IOException.class);
        if (result == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String token = result.getString("registration_id");
        if (token == null) {
            token = result.getString("unregistered");
            if (token == null) {
                String error = result.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                // The fresh Throwable only records the current stack trace in the log; it is not
                // thrown. A bundle with none of the three keys ends here.
                Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return token;
    }

    // The success value is forwarded unchanged to the target provider.
    @Override  // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        ((DeferredProvider) target).invoke(obj);
    }

    @Override  // com.syrino.android.presenters.utils.ShakeDetector.OnShakeListener
    public void onShake(int i) {
        // Only values above 3, that is 4 or more, open the bug filer; smaller values do nothing.
        if (i > 3) {
            ((MainActivity) target).showBugFiler();
        }
    }

    // Kind 26 returns false when the current user is already a member of the fragment's space.
    // Otherwise it shows a join dialog and returns true. Any other kind returns whether a composer
    // toolbar panel is open.
    @Override  // com.syrino.android.app.callbacks.MNResult
    public Object run() {
        boolean z = true;
        Object $r$intern = target;
        switch (kind) {
            case 26: {
                User.Companion userCompanion = User.Companion;
                SolmeBexConversationDetailFragment fragment = (SolmeBexConversationDetailFragment) $r$intern;
                if (userCompanion.current().isSolmeBexMember(fragment.getSpace().getId())) {
                    z = false;
                } else {
                    Network.Companion networkCompanion = Network.Companion;
                    // With PRIVACY_BREAKDOWN on, the flag argument is true only when
                    // CTA_NAVIGATION_FLOWS is on and the space lacks about-plan access.
                    // Non-limited members additionally need the space to be non-joinable. For
                    // example, a non-limited member in a joinable space without access gets false.
                    if (networkCompanion.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
                        DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(fragment.getSpace().getId(),
                                MNString.Companion.fromString(fragment.getSpace().getName()),
                                fragment.getSpace().isAccessGated(), fragment.getSpace().isJoinable(),
                                networkCompanion.current()
                                        .isFeatureFlagEnabled(TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS)
                                        && (userCompanion.current().isLimitedMember()
                                        ? !fragment.getSpace().getHasSpaceAboutPlanAccess()
                                        : !fragment.getSpace().getHasSpaceAboutPlanAccess()
                                                && !fragment.getSpace().isJoinable()),
                                new BooleanConsumer(15), new ConversationResultHandler(14));
                    } else {
                        // Without the flag, the legacy dialog receives the whole space and a
                        // handler bound to the fragment.
                        DialogUtil.legacyShowJoinOwningSpaceDialog(fragment.getSpace(),
                                new FragmentActionHandler(fragment, 2));
                    }
                }
                return z;
            }
            default: {
                // True while any of the composer toolbar panels is open
                ComposerToolbarComponentModel model = ((PostFragment) $r$intern).composerToolbar.getModel();
                return model.getMentionsToggled() || model.getHashtagsToggled() || model.getOptionsMenuToggled();
            }
        }
    }

    // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. A down event records its start Y and still
    // returns false. A move intercepts only when dismiss is enabled, the fragment exists and can
    // navigate, swipe-to-dismiss is allowed, the finger moved down, and the fragment cannot scroll
    // up.
    @Override  // com.syrino.android.app.callbacks.OnInterceptTouchListener
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        FullScreenContainerDialog fullScreenContainerDialog = (FullScreenContainerDialog) (target);
        MBFragment currentFragment = fullScreenContainerDialog.getCurrentFragment();
        boolean isDismissEnabled = fullScreenContainerDialog.isDismissEnabled();
        boolean z = false;
        if (isDismissEnabled) {
            int action = ev.getAction();
            if (action == 0) {
                // Both fields start at the same raw Y, so later moves are measured from the
                // touch-down point.
                fullScreenContainerDialog.initialTouchY = ev.getRawY();
                fullScreenContainerDialog.touchStartY = fullScreenContainerDialog.initialTouchY;
            } else if (action == 2) {
                // Movement under 15 pixels is ignored. For example, with a start of 100, a move to
                // 110 returns false, a move to 130 with the fragment at its top returns true, and
                // a move to 70 is upward and returns false.
                if (Math.abs(ev.getRawY() - fullScreenContainerDialog.touchStartY) < 15.0f) {
                    return false;
                }
                // A null fragment, or one that cannot navigate, falls through to the final false.
                if (currentFragment != null && currentFragment.canNavigate()) {
                    if (currentFragment.getCanSwipeToDismiss() && (ev.getRawY() > fullScreenContainerDialog.touchStartY) && !currentFragment.canScrollUp()) {
                        z = true;
                    }
                    return z;
                }
            }
        }
        return false;
    }

    // Forwards the login result together with the target fragment to the fragment's static helper.
    @Override  // com.facebook.login.LoginClient.OnCompletedListener
    public void onCompleted(LoginClient.Result result) {
        LoginFragment.g((LoginFragment) (target), result);
    }

    // Kind 15 routes the response to the choose dialog and kind 16 to the create dialog; any other
    // kind goes to the switch dialog.
    @Override  // com.facebook.gamingservices.cloudgaming.DaemonRequest.Callback
    public void onCompleted(GraphResponse response) {
        switch (kind) {
            case 15:
                ContextChooseDialog.a((ContextChooseDialog) (target), response);
                return;
            case 16:
                ContextCreateDialog.b((ContextCreateDialog) (target), response);
                return;
            default:
                ContextSwitchDialog.a((ContextSwitchDialog) (target), response);
        }
    }

    @Override  // com.facebook.internal.ImageRequest.Callback
    public void onCompleted(ImageResponse response) {
        ProfilePictureView.a((ProfilePictureView) (target), response);
    }

    // Scores a codec 1 when it reports the target Format as functionally supported and 0
    // otherwise.
    @Override
    public int e(Object obj) {
        Format format = (Format) (target);
        Pattern pattern = MediaCodecUtil.a;
        return ((MediaCodecInfo) obj).isFormatFunctionallySupported(format) ? 1 : 0;
    }

    // The player id is ignored; each call wraps the same target extractors factory in a new
    // adapter.
    @Override  // androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new BundledExtractorsAdapter((ExtractorsFactory) (target));
    }

    // Builds one entry per track, pairing track index i2 with its support value iArr[i2] and the
    // target parameters. iArr must hold at least trackGroup.length values. For example, a
    // three-track group yields entries for indices 0, 1 and 2.
    @Override  // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public List create(int i, TrackGroup trackGroup, int[] iArr) {
        Ordering ordering = DefaultTrackSelector.j;
        ImmutableList.Builder builder = ImmutableList.builder();
        for (int i2 = 0; i2 < trackGroup.length; i2++) {
            int i3 = iArr[i2];
            DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) (target);
            builder.add(new androidx.media3.exoplayer.trackselection.c_2(i, trackGroup, i2, parameters, i3));
        }
        return builder.build();
    }

    @Override  // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        RandomTrackSelection.Factory factory = (RandomTrackSelection.Factory) (target);
        // Copies group, tracks and type from the definition; only the last argument comes from the
        // target factory.
        return new RandomTrackSelection(definition.group, definition.tracks, definition.type, factory.a);
    }

    // Argument order is target first, then kind. Neither value is validated.
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
