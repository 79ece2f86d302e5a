/*
 * Walks a space's other tabs by tapping labels from the main menu: a course's lessons and quiz as
 * member 3, and a space's chat as the default member. Switching members means setting
 * LocalServer.signedInMemberId and then calling AppSession.synchronize, in that order. restore
 * undoes both after every test and clears the recorded quiz attempts. The activity starts lazily
 * on the first tap, after any member switch a test has made.
 */
package com.syrino.android.features.course

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's tabs beyond its feed: a course's lessons and quiz, a space's chat. */
@RunWith(RobolectricTestRunner::class)
class CourseSpaceTest {
    private val activity by lazy { Screen.start() }

    @After
    fun restore() {
        LocalServer.quizAttempts.clear()
        LocalServer.signedInMemberId = 1
        com.syrino.android.app.managers.AppSession.synchronize()
    }

    /**
     * Every path starts from Menu. Each tap is asserted with its label as the message, so a
     * missing label names itself in the failure.
     */
    private fun open(vararg taps: String) = (listOf("Menu") + taps).forEach { assertTrue(it, Screen.tap(activity, it)) }

    @Test
    fun theMemberReadsALessonThenAnswersTheQuizAndSeesTheResults() {
        LocalServer.signedInMemberId = 3 // Casey takes the course
        com.syrino.android.app.managers.AppSession.synchronize()
        open("Writing Course", "Lesson 1: Finding your voice")
        assertTrue(FragmentNavigator.currentFragment is CourseContentFragment)
        assertTrue("Write one page a day, in your own words." in Screen.texts(activity))
        Screen.back(activity)
        Screen.tap(activity, "Quiz: Editing")
        // Next waits for an answer.
        Screen.tap(activity, "Next question")
        // The first question must still be showing after that unanswered Next.
        assertTrue("Which sentence do you cut?" in Screen.texts(activity))
        listOf("The first one", "Next question", "One page", "Next question").forEach { Screen.tap(activity, it) }
        // Attempts are keyed by the pair of member 3 and quiz 204. The single attempt holds false
        // then true, one entry for each of the two answers in the order given.
        assertEquals(listOf(listOf(false, true)), LocalServer.quizAttempts[3L to 204L])
        assertTrue(Screen.texts(activity).containsAll(listOf("Which sentence do you cut?", "How much should you write each day?")))
        Screen.tap(activity, "Finish")
        assertTrue(FragmentNavigator.currentFragment !is QuizFragment)
    }

    @Test
    fun aLockedLessonSaysWhenItUnlocksThenTheListShowsAgain() {
        LocalServer.signedInMemberId = 3
        com.syrino.android.app.managers.AppSession.synchronize()
        open("Writing Course", "Lesson 2: Editing")
        // The locked lesson shows its unlock message instead of opening. Pressing OK returns to
        // the lesson list rather than into the lesson.
        assertTrue("This lesson unlocks on 2099-01-01" in Screen.texts(activity))
        Screen.tap(activity, "OK")
        assertTrue(FragmentNavigator.currentFragment !is CourseContentFragment)
        assertTrue("Lesson 2: Editing" in Screen.texts(activity))
    }

    @Test
    fun aSpacesChatTabShowsItsConversation() {
        open("Book Club")
        Screen.tap(activity, "Chat")
        // The whole text list is the failure message, so a missing chat line shows what was on
        // screen instead.
        assertTrue(Screen.texts(activity).toString(), "Who has finished chapter 3?" in Screen.texts(activity))
    }
}
