/*
 * Lists members under a title in one Compose column, fed by one of two factories. The course
 * factory stores course and overview ids, and the bundle factory stores a space id with query
 * options. onSetupComponents picks the query by whether options were stored and runs it once. The
 * composable only draws that fetched list.
 */
package com.syrino.android.features.members.screens

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import androidx.compose.ui.Modifier

/** A titled list of members: a course's instructors. */
class GeneralMembersListFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        val args = requireArguments()
        // The presence of options is the switch: with options the space query runs, and without
        // them the course instructors query runs. getLong yields 0 for any id the chosen factory
        // never stored.
        @Suppress("DEPRECATION") val options = args.getSerializable(ARGUMENT_OPTIONS) as com.syrino.android.data.models.query.MemberQueryOptions?
        val members = if (options != null) NetworkPresenter.getSpaceMembers(args.getLong(ARGUMENT_SPACE_ID), options)
            else NetworkPresenter.getCourseInstructors(args.getLong(ARGUMENT_COURSE_ID), args.getLong(ARGUMENT_OVERVIEW_ID))
        // The list is fetched before this block, so recomposition redraws the same members without
        // querying again.
        addBodyComponent {
            Column(Modifier.padding(MNTheme.spaces.spacing200)) {
                // A missing title shows as an empty heading.
                Text(args.getString(ARGUMENT_TITLE).orEmpty(), style = MNTheme.typography.heading4)
                members.forEach { Text(it.fullName, Modifier.padding(MNTheme.spaces.spacing100)) }
            }
        }
    }

    companion object {
        private const val ARGUMENT_TITLE = "title"
        private const val ARGUMENT_COURSE_ID = "course_id"
        private const val ARGUMENT_OVERVIEW_ID = "overview_id"

        /** The instructors of a course, under [title]. */
        @JvmStatic
        fun forCourseInstructors(title: String, courseId: Long, overviewId: Long) = GeneralMembersListFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_TITLE, title)
                putLong(ARGUMENT_COURSE_ID, courseId)
                putLong(ARGUMENT_OVERVIEW_ID, overviewId)
            }
        }

        private const val ARGUMENT_SPACE_ID = "space_id"
        /**
         * Options go in with putSerializable, so the query options type has to stay Serializable
         * for the bundle to hold it.
         */
        private const val ARGUMENT_OPTIONS = "options"

        /** The members of a bundle's space, under [title], filtered by [options]. */
        @JvmStatic
        fun forBundleMembersFiltered(title: String, spaceId: Long, options: com.syrino.android.data.models.query.MemberQueryOptions) = GeneralMembersListFragment().apply {
            arguments = Bundle().apply {
                putString(ARGUMENT_TITLE, title)
                putLong(ARGUMENT_SPACE_ID, spaceId)
                putSerializable(ARGUMENT_OPTIONS, options)
            }
        }
    }
}
