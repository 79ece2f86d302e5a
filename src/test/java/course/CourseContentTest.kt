/*
 * Opens the course content screen for one lesson and drives it by tapping text, checking locked,
 * playable, instructor and last-lesson behaviour against LocalServer data. Both tests pass 12 as
 * the first argument to create and vary the second: 201 shows a lesson followed by a locked one,
 * and 203 shows the last lesson.
 */
package course

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CourseContentTest {
    @Test
    fun lessonLeadsToTheLockedNextOneWhichIsRefusedAndItsInstructorsAndVideoOpen() {
        val activity = Screen.start()
        CourseContentFragment.create(12, 201).show()
        val texts = Screen.texts(activity)
        // Passing the texts as the message lists everything on screen when the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("Lesson 1: Finding your voice", "Locked", "Lesson 2: Editing", "Unlocks on 2099-01-01")))
        // The next lesson is still locked: the server refuses it and the card goes idle.
        Screen.tap(activity, "Lesson 2: Editing")
        assertTrue(Screen.texts(activity).toString(), "This lesson unlocks on 2099-01-01" in Screen.texts(activity))
        // The refusal must also leave the post card's busy flag cleared.
        assertEquals(false, (FragmentNavigator.currentFragment as CourseContentFragment).postCardModel.isBusy)
        Screen.dialog()!!.dismiss()
        // The video plays, and its title comes back as the screen's.
        Screen.tap(activity, "Play the video")
        // Playing starts an outside activity whose data is the lesson's video address.
        assertEquals("https://video.example/lessons/201.mp4", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals("Lesson 1: Finding your voice", (FragmentNavigator.currentFragment as CourseContentFragment).title)
        Screen.tap(activity, "More")
        // "More" opens a dialog, which is closed so the byline tap reaches the screen.
        Screen.dialog()!!.dismiss()
        // Two instructors: the byline opens their list.
        Screen.tap(activity, "Blake Rivera, Casey Nguyen")
        // With two instructors, the byline joins both names with a comma and leads to a general
        // members list.
        assertTrue(FragmentNavigator.currentFragment is GeneralMembersListFragment)
        assertTrue(Screen.texts(activity).containsAll(listOf("Blake Rivera", "Casey Nguyen")))
    }

    @Test
    fun lastLessonSaysSoAndOpensNothing() {
        val activity = Screen.start()
        CourseContentFragment.create(12, 203).show()
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Last lesson", "You've reached the end of this course.")))
        Screen.tap(activity, "Last lesson")
        // Tapping the last-lesson card leaves the course screen current.
        assertTrue(FragmentNavigator.currentFragment is CourseContentFragment)
    }
}
