/*
 * Checks how a list of bundles is sent into a host fragment. A non-empty list replaces the spinner
 * placeholder with a carousel that starts hidden and is shown only after main-looper time passes.
 * An empty list empties and hides the container and runs the given action instead. The small
 * fragment below attaches only the container and placeholder during setup, so the recycler can
 * reach the screen only through the dispatcher.
 */
package app.deferred

import android.os.Looper
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.testing.Screen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.BaseInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class BundlesInfoFragment : BaseInfoFragment() {
    val container = ContainerComponent.create()
    val placeholder = PlaceholderComponent.defaultSpinnerPlaceholder()
    /**
     * The recycler starts gone, so the first visibility check shows that the dispatcher itself
     * holds back the reveal.
     */
    val recycler = RecyclerComponent(RecyclerModel().gone())

    override fun onSetupComponents() {
        addBodyComponent(container)
        container.addChild(placeholder)
    }
}

@RunWith(RobolectricTestRunner::class)
class BundleCarouselTest {
    @Test
    fun bundlesReplaceThePlaceholderWithACarouselShownAfterADelay() {
        val activity = Screen.start()
        val fragment = BundlesInfoFragment().apply { show() }
        Screen.idle()
        var emptied = false
        // The trailing 3 selects the bundle-carousel case. The action flips emptied, which the
        // assertions expect only when no bundles arrive.
        ConsumerDispatcher(fragment.container, fragment.placeholder, MNAction { emptied = true }, fragment.recycler, fragment, 3)
            .accept(listOf(BundleThinData("Starter pack"), BundleThinData("Pro pack")))
        Screen.idle()
        assertEquals(View.GONE, fragment.recycler.rootView.visibility)
        // Plain idling still left the recycler gone; advancing the main looper half a second lets
        // the delayed reveal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, fragment.recycler.rootView.visibility)
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Starter pack", "Pro pack")))
        assertFalse(emptied)
    }

    @Test
    fun noBundlesHideTheContainerAndRunTheAction() {
        Screen.start()
        val fragment = BundlesInfoFragment().apply { show() }
        Screen.idle()
        var emptied = false
        ConsumerDispatcher(fragment.container, fragment.placeholder, MNAction { emptied = true }, fragment.recycler, fragment, 3)
            .accept(emptyList<BundleThinData>())
        Screen.idle()
        assertTrue(emptied)
        assertEquals(View.GONE, fragment.container.rootView.visibility)
        // A child count of zero shows the placeholder was removed from the container, not merely
        // hidden with it.
        assertEquals(0, (fragment.container.rootView as android.view.ViewGroup).childCount)
    }
}
