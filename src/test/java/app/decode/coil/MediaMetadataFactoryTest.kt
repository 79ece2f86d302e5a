/*
 * Checks that MediaMetadataFactory.newBitmapParams returns a new object per call, preset to
 * ARGB_8888. It also checks that those params work with MediaMetadataRetriever.getFrameAtTime
 * against a frame registered in Robolectric's shadow retriever.
 */
package app.decode.coil

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever

@RunWith(RobolectricTestRunner::class)
class MediaMetadataFactoryTest {
    @Test
    fun eachCallGivesFreshParamsForArgbFrames() {
        // Changing one returned instance to RGB_565 must not affect the next, which shows the
        // params are not shared between calls.
        MediaMetadataFactory.newBitmapParams().preferredConfig = Bitmap.Config.RGB_565
        val params = MediaMetadataFactory.newBitmapParams()
        assertEquals(Bitmap.Config.ARGB_8888, params.preferredConfig)

        val frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        ShadowMediaMetadataRetriever.addFrame("clip.mp4", 0, frame)
        val retriever = MediaMetadataRetriever().apply { setDataSource("clip.mp4") }
        assertTrue(frame.sameAs(retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST, params)))
    }
}
