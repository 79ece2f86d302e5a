/*
 * Runs the delete step for a post card, with mode choosing between a plain post delete and a
 * single-instance event delete. In mode 0 it sets the shared counter and shows a loading dialog.
 * It then passes post.delete a DeleteResultAction as the success callback and ResultConsumer(0) as
 * the failure callback, which closes the loading dialog and shows the error toast. Mode 1 casts
 * the card to EventCard and either deletes it directly behind a loading dialog or opens
 * EventMessageAllPopup instead.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import app.events.ErrorDialogConsumer
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

public class DeletePostAction private constructor(
    public val mode: Int,
    public final val post: PostCard,
    public val pendingCount: AtomicInteger,
    public final val dialogScope: SmallDialogScope
) : MNAction, Serializable {
    /**
     * The argument order alone picks the mode: post first gives mode 1, the single event instance
     * delete.
     */
    public constructor(post: PostCard, pendingCount: AtomicInteger, dialogScope: SmallDialogScope) : this(1, post, pendingCount, dialogScope) {
    }

    /**
     * Counter first gives mode 0, the plain post delete.
     */
    public constructor(pendingCount: AtomicInteger, post: PostCard, dialogScope: SmallDialogScope) : this(0, post, pendingCount, dialogScope) {
    }

    public override fun runThrows() {
        // Mode 0 deletes the post; mode 1 deletes a single instance of an event.
        when (mode) {
            0 -> {
                // The counter holds 100 while the request runs, and DeleteResultAction sets it to
                // 7 on success.
                pendingCount.set(100);
                LoadingDialog.showDark();
                val subscriptionHandler : SubscriptionHandler = FragmentNavigator.getSubscriptionHandler();
                val successAction : MNAction = DeleteResultAction(pendingCount, dialogScope, 1);
                val errorConsumer : MNConsumer<Any?> = ResultConsumer(0);
                post.delete(subscriptionHandler, successAction, errorConsumer);
            }
            else -> {
                Timber.d("Delete Single Event Selected");
                // Mode 1 requires an EventCard; any other PostCard throws ClassCastException here,
                // and neither constructor checks this.
                val eventCard : EventCard = post as EventCard;
                if (eventCard.event.creatorOnlyRsvp) {
                  LoadingDialog.showDark();
                  eventCard.delete(FragmentNavigator.getSubscriptionHandler(), true, DeleteResultAction(pendingCount, dialogScope, 0), ErrorDialogConsumer(29));
                } else {
                  // On this path no loading dialog is shown, and pendingCount and dialogScope are
                  // left untouched.
                  EventMessageAllPopup.createForDelete(eventCard, true).show();
                }
            }
        }
    }
}
