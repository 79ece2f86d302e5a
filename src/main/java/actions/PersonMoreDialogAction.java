/*
 * Opens a "more" menu for a person, containing a block action and a report action. The two
 * constructors take the same values in a different order, and the order picks the mode. The modes
 * differ only in when the report is tied to a space, and mode 1 also asks for a cancel entry.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.models.Person;
import com.syrino.android.ui.dialogs.SmallDialogBuilder;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import timber.log.Timber;

public final class PersonMoreDialogAction implements MNAction, Serializable {
    public final MNConsumer consumer;
    public final long spaceId;
    public final Person person;
    public final int mode;

    /**
     * Argument order (Person, MNConsumer, long) gives mode 0. The other constructor, with spaceId
     * before the consumer, gives mode 1.
     */
    public PersonMoreDialogAction(Person person, MNConsumer mNConsumer, long j) {
        this.mode = 0;
        this.person = person;
        this.consumer = mNConsumer;
        this.spaceId = j;
    }

    public PersonMoreDialogAction(Person person, long j, MNConsumer mNConsumer) {
        this.mode = 1;
        this.person = person;
        this.spaceId = j;
        this.consumer = mNConsumer;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        Long reportSpaceId;
        switch (this.mode) {
            case 0:
                SmallDialogBuilder smallDialogBuilder = new SmallDialogBuilder();
                Person person = this.person;
                DialogUtil.addBlacklistMemberAction(person, smallDialogBuilder, this.consumer);
                long j = this.spaceId;
                // A positive spaceId ties the report to that space with the label "Space". For
                // example, spaceId 0 passes null and null, so the report has no space.
                DialogUtil.addReportUserAction(smallDialogBuilder, person, j > 0 ? Long.valueOf(j) : null, j > 0 ? "Space" : null);
                smallDialogBuilder.show();
                return;
            default:
                Timber.Forest forest = Timber.Forest;
                int i2 = 0;
                forest.d("More Selected");
                DialogUtil dialogUtil = DialogUtil.INSTANCE;
                String str = null;
                SmallDialogBuilder smallDialogBuilder2 = new SmallDialogBuilder();
                MNConsumer mNConsumer = this.consumer;
                Person person2 = this.person;
                DialogUtil.addBlacklistMemberAction(person2, smallDialogBuilder2, mNConsumer);
                // Mode 1 compares spaceId with the current network instead of checking its sign.
                // An id equal to the current network's id reports with no space. Any other id,
                // even 0, reports in that space.
                if (Network.Companion.current().getId() != this.spaceId) {
                    i2 = 1;
                }
                long j2 = this.spaceId;
                if (i2 != 0) {
                    reportSpaceId = Long.valueOf(j2);
                } else {
                    reportSpaceId = null;
                }
                if (i2 != 0) {
                    str = "Space";
                }
                DialogUtil.addReportUserAction(smallDialogBuilder2, person2, reportSpaceId, str);
                // Only mode 1 asks the builder for a cancel entry when the gutter is empty.
                smallDialogBuilder2.withCancelIfGutterEmpty(true);
                smallDialogBuilder2.show();
                return;
        }
    }
}
