package actions

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link in an article's text, on the post screen, runs ActionDispatcher 1; the text's link listener (app/ui/callbacks/ActionDispatcher 24) opens it. */
@RunWith(RobolectricTestRunner::class)
class ArticleLinkTest {
    private fun link(view: View, text: String): Pair<TextView, ClickableSpan>? = when {
        view is TextView && view.text is Spanned && view.text.contains(text) ->
            (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).firstOrNull()?.let { view to it }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { link(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aLinkInAnArticleOpensItsPage() {
        val activity: MainActivity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Book Club")
        Screen.tap(activity, "Reading outdoors")
        val (view, span) = link(FragmentNavigator.currentFragment!!.requireView(), "Bring a book")!!
        span.onClick(view)
        Screen.idle()
        // A link inside the network opens its page in the app.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(Screen.texts(activity).contains("About Hiking"))
    }
}
