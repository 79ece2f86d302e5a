/*
 * Toggles mute for a chat conversation. When a Conversation object is held, the toggle runs on
 * that object. Otherwise it runs as a network request keyed by conversationId. In both paths the
 * SpaceNotificationAction is passed along with the change.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.io.Serializable;

public final class ConversationMuteAction implements MNAction, Serializable {
    public final Conversation conversation;
    public final SpaceNotificationAction muteAction;
    public final long conversationId;
    public final boolean muted;

    public ConversationMuteAction(Conversation conversation, SpaceNotificationAction spaceNotificationAction, long j, boolean z) {
        this.conversation = conversation;
        this.muteAction = spaceNotificationAction;
        this.conversationId = j;
        this.muted = z;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        SpaceNotificationAction spaceNotificationAction = this.muteAction;
        Conversation conversation = this.conversation;
        // A non-null conversation takes priority, and conversationId and muted are then not read.
        if (conversation != null) {
            conversation.toggleMute(MBApplication.Companion.getMainActivity(), spaceNotificationAction);
            return;
        }
        NetworkPresenter networkPresenter = NetworkPresenter.INSTANCE;
        SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
        long j = this.conversationId;
        boolean z = this.muted;
        // The request sends the inverse of the muted flag, so muted true asks to unmute and false
        // asks to mute. The original flag goes to MuteDeepLinkConsumer with code 0.
        networkPresenter.updateMuteForConversation(subscriptionHandler, j, !z, spaceNotificationAction, new MuteDeepLinkConsumer(z, 0));
    }
}
