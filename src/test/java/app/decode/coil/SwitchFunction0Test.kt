package app.decode.coil

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.widget.TextView
import coil.decode.BitmapFactoryDecoder
import coil.decode.GifDecoder
import coil.decode.ImageSource
import coil.request.Options
import coil.size.Size
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.components.PermissionsRequestModel
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemModel
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.testing.Screen
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwitchFunction0Test {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    private fun png(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", it)
    }.toByteArray()

    private fun source(bytes: ByteArray) = ImageSource(Buffer().write(bytes), activity)

    @Test
    fun aStillImageIsSampledDownToTheAskedSize() {
        val result = runBlocking { BitmapFactoryDecoder(source(png(200, 100)), Options(activity, size = Size(50, 25))).decode() }

        val bitmap = (result.drawable as BitmapDrawable).bitmap
        assertEquals(50, bitmap.width)
        assertEquals(25, bitmap.height)
        assertTrue(result.isSampled)
    }

    @Test
    fun anImageAtItsOwnSizeIsNotSampled() {
        val result = runBlocking { BitmapFactoryDecoder(source(png(40, 30)), Options(activity)).decode() }

        assertEquals(40, (result.drawable as BitmapDrawable).bitmap.width)
        assertFalse(result.isSampled)
    }

    @Test(expected = IllegalStateException::class)
    fun bytesThatAreNoGifFailToDecodeAsOne() {
        runBlocking { GifDecoder(source("no gif here".toByteArray()), Options(activity)).decode() }
    }

    @Test
    fun theMainScreenTellsItsTabsWhetherTheBottomNavigationShows() {
        val main = FragmentNavigator.currentFragment as MainFragment
        assertEquals(5, main.model.tabCount)
        assertTrue(main.model.bottomTabs.first().homeNavVisible)

        PlaceholderFragment.create("Over the tabs").show()
        Screen.idle()
        val chatTab = main.model.bottomTabs[2]
        chatTab.refreshHomeNavVisible()
        assertFalse(chatTab.homeNavVisible)
    }

    @Test
    fun aSettingsScreenGetsItsTitleBarAndItsResetAsksFirst() {
        MFASettingsFragment().show()
        Screen.idle()
        val screen = FragmentNavigator.currentFragment as MFASettingsFragment
        val title = screen.components.filterIsInstance<TitleComponent>().single()
        assertEquals(1, title.model.cornerStyle)
        assertEquals(TitleColorStyle.DEFAULT, title.model.colorStyle)

        assertTrue(Screen.tap(activity, activity.getString(R.string.mn_mfa_reset_button)))
        Screen.idle()
        assertTrue(activity.getString(R.string.mn_mfa_reset_modal_title) in Screen.texts(activity))
    }

    private class Command(override val showsLoadingDialog: Boolean) : NavigationCommand {
        var runs = 0
        var loadingShownWhenRun = false

        override fun execute() {
            runs++
            loadingShownWhenRun = Screen.dialog() != null
        }
    }

    @Test
    fun aCommandClosesTheLoadingItShowedBeforeItRuns() {
        val command = Command(showsLoadingDialog = true)
        LoadingDialog.showDark()
        MBApplication.scope.launch { MBApplication.navigationBus.send(command) }
        Screen.idle()
        assertEquals(1, command.runs)
        assertFalse(command.loadingShownWhenRun)

        val other = Command(showsLoadingDialog = false)
        LoadingDialog.showDark()
        MBApplication.scope.launch { MBApplication.navigationBus.send(other) }
        Screen.idle()
        assertTrue(other.loadingShownWhenRun)
        LoadingDialog.close()
    }

    @Test
    fun componentsBindTheirOwnViews() {
        val inflater = LayoutInflater.from(activity)
        val edit = SettingsEditComponent(SettingsEditModel(MNString.fromString("Name"), "Ada"))
        edit.createView(inflater)
        assertEquals("Ada", edit.rootView.requireViewById<TextView>(R.id.value).text.toString())
        val network = ExternalNetworkListItemComponent(ExternalNetworkListItemModel("Gardeners", "Hosted by Ada"))
        network.createView(inflater)
        assertEquals("Gardeners", network.rootView.requireViewById<TextView>(R.id.network_name).text.toString())
        val loading = LiveBroadcastLoadingComponent(LiveBroadcastLoadingModel())
        loading.createView(inflater)
        assertEquals(activity.getString(R.string.live_broadcast_loading), loading.rootView.requireViewById<TextView>(R.id.message).text.toString())
        val permissions = PermissionsRequestComposite(PermissionsRequestModel(listOf("Camera", "Microphone")))
        permissions.createView(inflater)
        assertEquals(2, (permissions.rootView as android.view.ViewGroup).childCount)
        assertNull(Screen.dialog())
    }
}
