/*
 * Shows one lesson of a course space, taking the course and post ids from the arguments that
 * create stores. onViewCreated looks up the course, then calls reloadContent. That fetches the
 * lesson, keeps it and its title, draws it through renderAndPopulate, and only then asks for the
 * following posts. The binding exists from onCreateView to onDestroyView, and renderAndPopulate
 * does nothing outside that span. The next-lesson area holds a container with a spinner
 * placeholder from the moment the view is made.
 */
package com.syrino.android.features.course.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.databinding.FragmentCourseContentBinding
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.course.data.CourseItem
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import course.CourseContentConsumer

/**
 * A lesson of a course: its title, instructors, text and video, and under it the card to the next
 * lesson, which a spinner holds the place of while the next lessons load.
 */
class CourseContentFragment : MBFragment(), SubscriptionHandler {
    /**
     * Set in onViewCreated before reloadContent runs, because reloadContent reads course.id.
     */
    lateinit var course: OwnableSpace
    /**
     * Stays unset until the lesson first loads; renderAndPopulate checks for that before drawing
     * any lesson fields.
     */
    lateinit var courseItem: CourseItem
    @JvmField val postCardModel = PostNavigationCardModel()
    @JvmField var postNavigationCard: PostNavigationCardComponent? = null
    @JvmField val container = ContainerComponent.create()
    @JvmField val placeholder = PlaceholderComponent.defaultSpinnerPlaceholder()
    /** The lesson's title, or the title of the video last played from it. */
    @JvmField var title: String = ""
    /**
     * Null outside the view's lifetime, so calls that arrive late draw nothing.
     */
    private var binding: FragmentCourseContentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inside also, binding still refers to the field, so the new binding is stored there for
        // renderAndPopulate.
        val binding = FragmentCourseContentBinding.inflate(inflater, parent, false).also { binding = it }
        // The container's view must be in place before the placeholder is added as its child.
        binding.courseNextPost.addView(container.createView(inflater, binding.courseNextPost))
        container.addChild(placeholder)
        binding.courseLessonAuthor.setOnClickListener { CourseContentConsumer(this, 4).accept(AttributionModel()) }
        binding.courseLessonMore.setOnClickListener { CourseContentConsumer(this, 3).accept(IconGutterModel()) }
        // courseItem is read at tap time, so this click needs the lesson to be loaded.
        binding.courseLessonVideo.setOnClickListener { CourseContentConsumer(this, 5).accept(JSVideoSourceData(courseItem.videoUrl)) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before reloadContent, which reads course.id.
        course = OwnableSpace.get(requireArguments().getLong(ARGUMENT_COURSE_ID))
        reloadContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes renderAndPopulate return early after the view is gone.
        binding = null
    }

    /** Loads the lesson, then the lessons after it for the next-lesson card; a lesson that can't load shows why, then the screen closes. */
    fun reloadContent() {
        // Bundle.getLong gives 0 when the argument is absent.
        val postId = requireArguments().getLong(ARGUMENT_POST_ID)
        // On failure the error is shown. When its dialog action runs, back is pressed only if this
        // fragment is still the current one, so a screen the member has since moved to is not
        // closed.
        NetworkPresenter.getCourseItem(this, course.id, postId, MNConsumer { item ->
            courseItem = item
            title = item.post.postTitle
            renderAndPopulate()
            // The following posts are requested only after the lesson has loaded and been drawn.
            NetworkPresenter.getMorePosts(this, course.id, postId, CourseContentConsumer(this, 0), CourseContentConsumer(this, 1))
        }, MNConsumer { DialogUtil.showError(it, MNAction { if (FragmentNavigator.currentFragment === this) FragmentNavigator.handleBackPressed() }) })
    }

    /** Draws the lesson and the next-lesson card. */
    fun renderAndPopulate() {
        val binding = binding ?: return
        // Before the first load, only the components below are drawn.
        if (::courseItem.isInitialized) {
            binding.courseLessonTitle.text = title
            binding.courseLessonAuthor.text = courseItem.post.attributionDisplayName
            binding.courseLessonBody.text = courseItem.post.articleSimpleText
            // videoUrl defaults to an empty string, which hides the video view.
            binding.courseLessonVideo.visibility = if (courseItem.videoUrl.isEmpty()) View.GONE else View.VISIBLE
        }
        container.renderAndPopulate()
        placeholder.renderAndPopulate()
        // The next-lesson card is skipped while it is null.
        postNavigationCard?.renderAndPopulate()
    }

    companion object {
        const val REQUEST_CODE = 4001
        private const val ARGUMENT_COURSE_ID = "course_id"
        private const val ARGUMENT_POST_ID = "post_id"

        /** The lesson [postId] of the course space [courseId]. */
        @JvmStatic
        fun create(courseId: Long, postId: Long) = CourseContentFragment().apply {
            arguments = Bundle().apply {
                putLong(ARGUMENT_COURSE_ID, courseId)
                putLong(ARGUMENT_POST_ID, postId)
            }
        }
    }
}
