/*
 * Handles results and events for a course content screen; the mode decides how the incoming object
 * is cast and used. Mode 0 builds or updates the next-post navigation card, which replaces the
 * placeholder. Modes 1, 2 and 6 handle a CommandError by blanking the placeholder, showing the
 * error, or reloading. Mode 3 opens the more menu, mode 4 opens instructors or a profile, and mode
 * 5 launches a video. Any other mode, including the 7 used for the video result, stores a title
 * string.
 */
package course;

import app.events.ErrorDialogConsumer;
import app.ui.callbacks.PostNavigationClickHandler;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.json.MorePostsData;
import com.syrino.android.data.json.PersonTinyData;
import com.syrino.android.data.json.webui.JSVideoSourceData;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.content.shared.AttributionModel;
import com.syrino.android.features.course.screens.CourseContentFragment;
import com.syrino.android.features.detail.components.PostNavigationCardComponent;
import com.syrino.android.features.detail.components.PostNavigationCardModel;
import com.syrino.android.features.detail.constants.PostNavigationCardStyle;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.media.video.VideoManager;
import com.syrino.android.features.members.screens.GeneralMembersListFragment;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.ui.components.PlaceholderComponent;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import timber.log.Timber;

public final class CourseContentConsumer implements MNConsumer, Serializable {
    public final CourseContentFragment fragment;
    public final int mode;

    public CourseContentConsumer(CourseContentFragment courseContentFragment, int i) {
        this.mode = i;
        this.fragment = courseContentFragment;
    }

    @Override // com.syrino.android.app.callbacks.MNConsumer
    public final void acceptThrows(Object obj) {
        int i = this.mode;
        CourseContentFragment courseContentFragment = this.fragment;
        switch (i) {
            case 0:
                // Each cast assumes the caller passes the type that matches the mode. A different
                // type throws ClassCastException.
                MorePostsData morePostsData = (MorePostsData) obj;
                int i2 = CourseContentFragment.REQUEST_CODE;
                courseContentFragment.getClass();
                PostCard create = PostCard.create(morePostsData.next);
                // An empty next list marks the last post. The model then shows a fixed string
                // resource, and the card gets the LAST style with no click handler.
                boolean isEmpty = morePostsData.next.isEmpty();
                PostNavigationCardModel postNavigationCardModel = courseContentFragment.postCardModel;
                if (!isEmpty) {
                    // The unlock date is looked up by the next post's id and shown as the
                    // subtitle. markDirty runs after both setters.
                    String postUnlockDate = courseContentFragment.course.getCourseFeature().getPostUnlockDate(create.getPostId());
                    postNavigationCardModel.setPostTitle(create.getPostTitle());
                    postNavigationCardModel.setTimeUnlockedAsSubtitle(postUnlockDate);
                    postNavigationCardModel.markDirty();
                } else {
                    courseContentFragment.course.getCourseFeature();
                    postNavigationCardModel.setMessage(MNString.fromStringRes(2131888028));
                }
                // The component is created on the first call only. Later calls reuse it and change
                // its style and handler through getModel().
                if (courseContentFragment.postNavigationCard == null) {
                    courseContentFragment.postNavigationCard = new PostNavigationCardComponent(postNavigationCardModel);
                }
                if (!isEmpty) {
                    // A click goes to a PostNavigationClickHandler, code 29, that holds the
                    // fragment and the next post.
                    courseContentFragment.postNavigationCard.getModel().setOnClickHandler(new PostNavigationClickHandler(courseContentFragment, create, 29));
                    // The lock state comes from the course feature for the next post's id. A
                    // locked post gets LOCKED, and any other post gets UNLOCKED.
                    if (courseContentFragment.course.getCourseFeature().isLocked(create.getPostId())) {
                        courseContentFragment.postNavigationCard.getModel().setStyle(PostNavigationCardStyle.LOCKED);
                    } else {
                        courseContentFragment.postNavigationCard.getModel().setStyle(PostNavigationCardStyle.UNLOCKED);
                    }
                } else {
                    courseContentFragment.postNavigationCard.getModel().setStyle(PostNavigationCardStyle.LAST);
                }
                // The swap happens before renderAndPopulate, so that render already includes the
                // card in place of the placeholder.
                courseContentFragment.container.replaceChild(courseContentFragment.placeholder, courseContentFragment.postNavigationCard);
                courseContentFragment.renderAndPopulate();
                return;
            case 1:
                CommandError commandError = (CommandError) obj;
                // The placeholder stays in place but is restyled blank. The error is only logged
                // at debug level.
                courseContentFragment.placeholder.setStyle(PlaceholderComponent.Style.BLANK);
                courseContentFragment.renderAndPopulate();
                Timber.d(commandError.toString());
                return;
            case 2:
                CommandError commandError2 = (CommandError) obj;
                // The card model is marked idle before the error dialog is shown.
                courseContentFragment.postCardModel.markIdle();
                DialogUtil.showError(commandError2);
                return;
            case 3:
                IconGutterModel iconGutterModel = (IconGutterModel) obj;
                int i3 = CourseContentFragment.REQUEST_CODE;
                // The more menu is built from the course item, the value 10 and an
                // ErrorDialogConsumer with code 5.
                DialogUtil.showRootMoreMenu(courseContentFragment.getContext(), courseContentFragment.courseItem, 10, new ErrorDialogConsumer(5));
                return;
            case 4:
                AttributionModel attributionModel = (AttributionModel) obj;
                // A count above 1 opens the instructors list, using the post's attribution name,
                // the course id and the overview id. A count of 1 or less opens the profile of
                // getAttributedUser().
                if (courseContentFragment.courseItem.getAttributedUserCount() > 1) {
                    FragmentNavigator.showFragment(GeneralMembersListFragment.forCourseInstructors(courseContentFragment.courseItem.getPost().attributionDisplayName, courseContentFragment.course.getId(), courseContentFragment.course.getCourseFeature().getOverviewId()));
                    return;
                }
                PersonTinyData attributedUser = courseContentFragment.courseItem.getAttributedUser();
                Timber.d("Launching Member Profile %s", attributedUser.id);
                FragmentNavigator.showFragment(ProfileFragment.createForUser(attributedUser.id));
                return;
            case 5:
                JSVideoSourceData jSVideoSourceData = (JSVideoSourceData) obj;
                int i4 = CourseContentFragment.REQUEST_CODE;
                courseContentFragment.getClass();
                Object[] objArr = {jSVideoSourceData.url};
                Timber.d("Video Link Clicked: %s", objArr);
                // The video's result returns to a new consumer for this fragment in mode 7. That
                // mode falls to the default branch and stores the object as the title.
                VideoManager.launchForFragmentResult(courseContentFragment, VideoSource.createFromCard(courseContentFragment.course, courseContentFragment.courseItem, jSVideoSourceData), new CourseContentConsumer(courseContentFragment, 7));
                return;
            case 6:
                CommandError commandError3 = (CommandError) obj;
                int i5 = CourseContentFragment.REQUEST_CODE;
                // This mode does not read the error; any error here leads to a full content
                // reload.
                courseContentFragment.reloadContent();
                return;
            default:
                // Mode 7 and every other unmatched mode land here. A non-String object throws
                // ClassCastException, and null sets the title to null.
                courseContentFragment.title = (String) obj;
                return;
        }
    }
}
