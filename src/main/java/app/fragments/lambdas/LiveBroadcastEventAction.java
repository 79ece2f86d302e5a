/*
 * Runs one deferred reaction to a live broadcast fragment, chosen at construction by mode and code
 * and carried out each time invoke is called. With mode 0 the code is matched against
 * LiveBroadcastEvent ordinals, and the fragment's current broadcast settings are pushed into the
 * camera source, the local preview or the meeting session. Any other mode treats code as a small
 * command number that ends the broadcast, exits it, or switches loading on the fragment. Every
 * path returns Unit.INSTANCE, as the Kotlin Function0 contract expects.
 */
package app.fragments.lambdas;

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AudioVideoControllerFacade;
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.SurfaceRenderView;
import com.amazonaws.services.chime.sdk.meetings.realtime.RealtimeControllerFacade;
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession;
import com.syrino.android.features.live.constants.LiveBroadcastEvent;
import com.syrino.android.features.live.views.adapters.LiveSpeakerAdapter;
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment;
import com.syrino.android.features.live.views.ui.LiveSpeakerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LiveBroadcastEventAction implements Function0 {
    /**
     * Selects the branch in invoke: 0 for settings events, any other value for the command branch.
     */
    public final int mode;
    public final LiveBroadcastFragment fragment;
    /**
     * Read according to mode: an event ordinal when mode is 0, otherwise a command of 0, 1 or 2;
     * other command values do nothing.
     */
    public final int code;

    public LiveBroadcastEventAction(int code, LiveBroadcastFragment liveBroadcastFragment, int mode) {
        this.mode = mode;
        this.code = code;
        this.fragment = liveBroadcastFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        int code = this.code;
        LiveBroadcastFragment liveBroadcastFragment = this.fragment;
        switch (mode) {
            // mode 0: code is the ordinal of a LiveBroadcastEvent
            case 0:
                if (code == LiveBroadcastEvent.CAMERA_CHANGED.ordinal()) {
                    // The selected camera is read from settings when the action runs, so the
                    // latest choice is applied rather than the one current when this action was
                    // built.
                    liveBroadcastFragment.getCameraCaptureSource().setDevice(liveBroadcastFragment.getBroadcastSettings().getSelectedCamera());
                    break;
                } else if (code == LiveBroadcastEvent.MIRROR_CHANGED.ordinal()) {
                    LiveSpeakerAdapter liveSpeakerAdapter = liveBroadcastFragment.speakerAdapter;
                    // The adapter, the local speaker view and its video may each be absent; if any
                    // is missing, the mirror setting is not applied for this event.
                    if (liveSpeakerAdapter != null) {
                        LiveSpeakerView localSpeakerView = liveSpeakerAdapter.getLocalSpeakerView();
                        SurfaceRenderView video = localSpeakerView != null ? localSpeakerView.getVideo() : null;
                        if (video != null) {
                            video.setMirror(liveBroadcastFragment.getBroadcastSettings().isCameraMirrored());
                            break;
                        }
                    }
                } else if (code == LiveBroadcastEvent.VOICE_FOCUS_CHANGED.ordinal()) {
                    DefaultMeetingSession defaultMeetingSession = liveBroadcastFragment.meetingSession;
                    // Without a meeting session there is no controller, so the voice focus setting
                    // is dropped for this event.
                    RealtimeControllerFacade realtimeController = defaultMeetingSession != null ? defaultMeetingSession.getAudioVideo() : null;
                    if (realtimeController != null) {
                        realtimeController.realtimeSetVoiceFocusEnabled(liveBroadcastFragment.getBroadcastSettings().isVoiceFocusEnabled());
                        break;
                    }
                } else if (code == LiveBroadcastEvent.BACKGROUND_BLUR_CHANGED.ordinal() && liveBroadcastFragment.videoToggle.getModel().isToggleOn()) {
                    if (liveBroadcastFragment.getBroadcastSettings().isBackgroundBlurEnabled()) {
                        DefaultMeetingSession defaultMeetingSession2 = liveBroadcastFragment.meetingSession;
                        AudioVideoControllerFacade audioVideo;
                        if (defaultMeetingSession2 != null && (audioVideo = defaultMeetingSession2.getAudioVideo()) != null) {
                            // Local video is restarted from the blur processor, which then
                            // receives camera frames through the sink added below; the sink is
                            // added even when no session exists.
                            audioVideo.startLocalVideo(liveBroadcastFragment.backgroundBlurProcessor);
                        }
                        liveBroadcastFragment.getCameraCaptureSource().addVideoSink(liveBroadcastFragment.backgroundBlurProcessor);
                        break;
                    } else {
                        // The processor is detached before local video is switched back to the raw
                        // camera source, so camera frames stop flowing into it.
                        liveBroadcastFragment.getCameraCaptureSource().removeVideoSink(liveBroadcastFragment.backgroundBlurProcessor);
                        DefaultMeetingSession defaultMeetingSession3 = liveBroadcastFragment.meetingSession;
                        AudioVideoControllerFacade audioVideo2;
                        if (defaultMeetingSession3 != null && (audioVideo2 = defaultMeetingSession3.getAudioVideo()) != null) {
                            audioVideo2.startLocalVideo(liveBroadcastFragment.getCameraCaptureSource());
                            break;
                        }
                    }
                }
                // Reached when no event matched or a guarded step was skipped; the result is the
                // same Unit either way.
                return Unit.INSTANCE;
            default:
                if (code != 0) {
                    if (code != 1) {
                        // Command 2 sets the loading component to mode 1; codes above 2 fall
                        // through with no effect.
                        if (code == 2) {
                            liveBroadcastFragment.getLoadingComponent().setLoadingMode(1);
                        }
                        break;
                    } else if (liveBroadcastFragment.isInPictureInPictureMode()) {
                        liveBroadcastFragment.getPipExitAction().run();
                        break;
                    } else {
                        liveBroadcastFragment.exitBroadcast();
                        break;
                    }
                } else {
                    // Command 0 ends the broadcast rather than just leaving it.
                    liveBroadcastFragment.endBroadcast();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
