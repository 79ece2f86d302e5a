/*
 * Runs one entry of a post's menu, chosen by mode: 0 report, 1 block user, 2 hide, 3 toggle
 * bookmark, and any other value toggle mute. Each branch writes 100 to the shared counter before
 * it hands the post card and consumer to a dialog or request. Each branch then returns Unit.
 */
package actions;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogUtil;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class PostCardAction implements Function0 {
    /**
     * This counter is held by reference, so the caller's instance sees the 100 written by every
     * branch. This class never reads the value.
     */
    public final AtomicInteger counter;
    public final PostCard postCard;
    public final MNConsumer consumer;
    public final int mode;

    public PostCardAction(AtomicInteger atomicInteger, PostCard postCard, MNConsumer mNConsumer, int i) {
        this.mode = i;
        this.counter = atomicInteger;
        this.postCard = postCard;
        this.consumer = mNConsumer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.counter.set(100);
                DialogUtil.INSTANCE.showReportPostDialog(this.postCard, this.consumer);
                return Unit.INSTANCE;
            case 1:
                this.counter.set(100);
                DialogUtil.INSTANCE.showUserBlockConfirmationDialog(this.postCard, this.consumer);
                return Unit.INSTANCE;
            case 2:
                this.counter.set(100);
                DialogUtil.INSTANCE.showHidePostDialog(this.postCard, this.consumer);
                return Unit.INSTANCE;
            case 3:
                Timber.Forest.d("Toggle Bookmark Selected");
                // Bookmark shows the loading dialog before the request. The result goes to
                // PostMenuAction2 code 3 and the error to ResultConsumer mode 1.
                LoadingDialog.showDark();
                this.counter.set(100);
                SubscriptionHandler subscriptionHandler = FragmentNavigator.INSTANCE.getSubscriptionHandler();
                this.postCard.toggleBookmark(subscriptionHandler, new PostMenuAction2(3, this.consumer, this.postCard), new ResultConsumer(1));
                return Unit.INSTANCE;
            default:
                Timber.Forest.d("Toggle Mute Selected");
                this.counter.set(100);
                DialogUtil util = DialogUtil.INSTANCE;
                // The flag asks for the opposite of the current state. A post the user has muted
                // gets false, and an unmuted post gets true.
                boolean z = true;
                PostCard postCard = this.postCard;
                if (postCard.getHasCurrentUserMuted()) {
                    z = false;
                }
                util.handlePostMuteToggle(postCard, z, this.consumer);
                return Unit.INSTANCE;
        }
    }
}
