/*
 * Finishes a quick-post draft in one of two ways, then reports true to the consumer. Mode 0 saves
 * the draft to shared preferences. Any other mode discards the draft and resets it.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.features.content.shared.data.DraftQuickPost;

import java.io.Serializable;

public final class DraftPostAction implements MNAction, Serializable {
    public final MNConsumer consumer;
    public final DraftQuickPost draft;
    public final int mode;

    public DraftPostAction(DraftQuickPost draftQuickPost, MNConsumer mNConsumer, int i) {
        this.mode = i;
        this.draft = draftQuickPost;
        this.consumer = mNConsumer;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.mode) {
            case 0:
                this.draft.saveToSharedPrefs();
                this.consumer.accept(true);
                return;
            default:
                DraftQuickPost draftQuickPost = this.draft;
                // A draft being edited keeps its stored copy. Otherwise the stored draft of the
                // same question-or-post kind is deleted. The reset and the true result follow in
                // both cases.
                if (!draftQuickPost.isEditing()) {
                    DraftQuickPost.Companion.deleteDraftQuickPost(draftQuickPost.isQuestion());
                }
                draftQuickPost.reset();
                this.consumer.accept(true);
                return;
        }
    }
}
