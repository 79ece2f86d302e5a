/*
 * Dispatches on a fixed index to one of several small jobs, each casting the captured target to
 * the type that job expects. Index 0 decodes a bitmap with BitmapFactory in two passes: bounds,
 * then pixels with sampling and density scaling. Index 1 decodes a GIF into an animated
 * MovieDrawable. The other indices read fragment arguments with defaults, bind view bindings to
 * existing root views, build small UI components or run navigation side effects. Both fields are
 * set once at construction, and an index outside 0 to 28 falls to the final branch; a target of
 * the wrong type for its index fails with ClassCastException.
 */
package app.decode.coil

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Movie
import android.graphics.drawable.BitmapDrawable
import android.os.Build

import androidx.compose.foundation.pager.PagerState

import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import coil.decode.DecodeUtils
import coil.decode.ExifUtils
import coil.decode.FrameDelayRewritingSource
import coil.decode.GifDecoder
import coil.decode.ResourceMetadata
import coil.decode.isRotated
import coil.decode.isSwapped
import coil.drawable.MovieDrawable
import coil.request.animatedTransformation
import coil.request.animationEndCallback
import coil.request.animationStartCallback
import coil.request.repeatCount
import coil.size.isOriginal
import coil.util.animatable2CompatCallbackOf
import coil.util.isHardware
import coil.util.toPx
import coil.util.toSoftware

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.IMainFragment
import com.syrino.android.app.navigation.bottom.MainTab
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.databinding.ComponentGlobalLiveGalleryBinding
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.databinding.SplashFragmentBrandedMightyBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.chat.compose.models.UserReactionsDialogModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedMightyComponent
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.views.IconView

import java.io.File

import kotlin.math.roundToInt

import okio.buffer

// Runs one of several parameterless lambdas, chosen by index, against the captured object.
class SwitchFunction0(
   @JvmField val target: Any?,
   @JvmField val index: Int
) : Function0<Any?> {

   /**
    * Returns whatever the chosen branch yields; branches that only cause side effects return Unit,
    * so callers must cast the result to the type that matches the index.
    */
   override fun invoke(): Any? {
      val captured = target
      return when (index) {
         0 -> {
            val decoder = captured as BitmapFactoryDecoder
            val options = BitmapFactory.Options()
            val imageSource = decoder.source
            // Wraps the raw source so that read errors are recorded instead of being lost inside
            // BitmapFactory; each pass below rethrows any recorded exception.
            val safeSource = ErrorRecordingSource(imageSource.source())
            val bufferedSource = safeSource.buffer()

            // Read only the bounds first.
            options.inJustDecodeBounds = true
            // peek() reads the header without consuming it, so the full decode later starts again
            // from the first byte of the stream.
            BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
            // An I/O failure during the bounds pass surfaces here, before any options are derived
            // from incomplete bounds.
            safeSource.exception?.let { throw it }
            options.inJustDecodeBounds = false

            // The EXIF orientation is read from the same buffered source; the policy decides which
            // MIME types are checked.
            val exifData = ExifUtils.getExifData(options.outMimeType, bufferedSource, decoder.exifOrientationPolicy)
            safeSource.exception?.let { throw it }

            options.inMutable = false
            val sdkInt = Build.VERSION.SDK_INT
            val decodeOptions = decoder.options
            if (sdkInt >= 26 && decodeOptions.colorSpace != null) {
               options.inPreferredColorSpace = decodeOptions.colorSpace
            }
            options.inPremultiplied = decodeOptions.premultipliedAlpha

            var config = decodeOptions.config
            // A flipped or rotated image is redrawn by reverseTransformations below, so a hardware
            // config is swapped for its software counterpart first.
            if (exifData.isFlipped || exifData.isRotated) {
               config = config.toSoftware()
            }
            // RGB_565 is used only for JPEG, which carries no alpha channel, so halving memory
            // costs only colour depth.
            if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888
               && options.outMimeType == "image/jpeg") {
               config = Bitmap.Config.RGB_565
            }
            // A source whose natural config is RGBA_F16 keeps that config on API 26+ unless
            // hardware was requested.
            options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
               && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config

            val metadata = imageSource.metadata
            // Resources decoded at original size are scaled like resource loading, by target
            // density over resource density; for example 160 dpi art on a 480 dpi screen comes out
            // three times larger.
            if (metadata is ResourceMetadata && decodeOptions.size.isOriginal) {
               options.inSampleSize = 1
               options.inScaled = true
               options.inDensity = metadata.density
               options.inTargetDensity = decodeOptions.context.resources.displayMetrics.densityDpi
            } else if (options.outWidth > 0 && options.outHeight > 0) {
               // EXIF rotations of 90 or 270 degrees swap the axes; a raw 4000x3000 image rotated
               // by 90 degrees is treated as 3000x4000 so it matches the requested size as
               // displayed.
               val srcWidth = if (exifData.isSwapped) options.outHeight else options.outWidth
               val srcHeight = if (exifData.isSwapped) options.outWidth else options.outHeight

               val widthSize = decodeOptions.size
               val dstWidth = if (widthSize.isOriginal) srcWidth else widthSize.width.toPx(decodeOptions.scale)
               val heightSize = decodeOptions.size
               val dstHeight = if (heightSize.isOriginal) srcHeight else heightSize.height.toPx(decodeOptions.scale)

               // The power-of-two sample size is taken first, and the multiplier then covers the
               // gap that sampling leaves, measured on the already sampled dimensions.
               options.inSampleSize = DecodeUtils.calculateInSampleSize(
                  srcWidth, srcHeight, dstWidth, dstHeight, decodeOptions.scale)
               val sampleSize = options.inSampleSize.toDouble()
               var multiplier = DecodeUtils.computeSizeMultiplier(
                  srcWidth / sampleSize, srcHeight / sampleSize,
                  dstWidth.toDouble(), dstHeight.toDouble(), decodeOptions.scale)
               // Capping at 1.0 means an inexact request is never upscaled, so the result can
               // remain larger than the target after sampling.
               if (decodeOptions.allowInexactSize) {
                  multiplier = multiplier.coerceAtMost(1.0)
               }
               // An exact multiplier of 1.0 turns density scaling off, so no extra scaling pass
               // runs.
               val exact = multiplier == 1.0
               options.inScaled = !exact
               if (!exact) {
                  if (multiplier > 1.0) {
                     // Expresses the factor as a density ratio while keeping both values within
                     // Int range; a multiplier of 2.0 gives inDensity 1073741824 and
                     // inTargetDensity Int.MAX_VALUE, a ratio of about 2.
                     options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                     options.inTargetDensity = Int.MAX_VALUE
                  } else {
                     // For a multiplier of 0.5, inTargetDensity becomes round(2147483647 × 0.5) =
                     // 1073741824, so BitmapFactory scales by about 0.5.
                     options.inDensity = Int.MAX_VALUE
                     options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                  }
               }
            } else {
               // Unknown bounds give no basis for a sample size, so the image is decoded at full
               // size without scaling.
               options.inSampleSize = 1
               options.inScaled = false
            }

            // use() closes the buffered source, and with it the wrapped source, whether or not the
            // decode succeeds.
            val outBitmap: Bitmap? = bufferedSource.use {
               BitmapFactory.decodeStream(it.inputStream(), null, options)
            }
            safeSource.exception?.let { throw it }
            if (outBitmap == null) {
               throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }

            // Tags the bitmap with the screen density so that BitmapDrawable doesn't rescale it
            // when drawn.
            outBitmap.density = decodeOptions.context.resources.displayMetrics.densityDpi
            // Undoes the EXIF flip or rotation on the decoded pixels, so the returned bitmap
            // already displays upright.
            val bitmap = ExifUtils.reverseTransformations(outBitmap, exifData)
            val resources = decodeOptions.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            // The result counts as sampled when it was downsampled or density-scaled, meaning it
            // may hold fewer pixels than the source.
            DecodeResult(drawable, options.inSampleSize > 1 || options.inScaled)
         }
         1 -> {
            val decoder = captured as GifDecoder
            val imageSource = decoder.source
            // When a minimum frame delay is enforced, the stream passes through a source that
            // rewrites frame delays before Movie parses it.
            val source = if (decoder.enforceMinimumFrameDelay) {
               FrameDelayRewritingSource(imageSource.source()).buffer()
            } else {
               imageSource.source()
            }
            val movie: Movie? = source.use { Movie.decodeStream(it.inputStream()) }
            // Movie.decodeStream returns null on failure; a movie with zero width or height is
            // rejected the same way.
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
               throw IllegalStateException("Failed to decode GIF.")
            }

            val gifOptions = decoder.options
            // RGB_565 applies only to opaque GIFs; a hardware config becomes ARGB_8888 because
            // MovieDrawable draws each frame into its own bitmap.
            val config = when {
               movie.isOpaque && gifOptions.allowRgb565 -> Bitmap.Config.RGB_565
               gifOptions.config.isHardware -> Bitmap.Config.ARGB_8888
               else -> gifOptions.config
            }
            val drawable = MovieDrawable(movie, config, gifOptions.scale)
            // With no repeat count set, -1 is passed, which MovieDrawable treats as repeating
            // forever.
            drawable.setRepeatCount(gifOptions.parameters.repeatCount() ?: -1)

            val onStart = gifOptions.parameters.animationStartCallback()
            val onEnd = gifOptions.parameters.animationEndCallback()
            // A callback is registered only when at least one of the start or end callbacks is
            // present.
            if (onStart != null || onEnd != null) {
               drawable.registerAnimationCallback(animatable2CompatCallbackOf(onStart, onEnd))
            }
            drawable.setAnimatedTransformation(gifOptions.parameters.animatedTransformation())
            // The GIF is never sampled; MovieDrawable scales frames when it draws them.
            DecodeResult(drawable, false)
         }
         // Returns the captured file itself, unchanged.
         2 -> captured as File
         3 -> {
            // The home navigation counts as visible only when a main fragment exists and reports
            // it as visible; with none it is set to false.
            val mainFragment: IMainFragment? = FragmentNavigator.getMainFragment()
            (captured as MainTab).homeNavVisible = mainFragment != null && mainFragment.isHomeNavVisible()
            Unit
         }
         4 -> {
            val dialog = captured as UsersReactionsDialog
            // Builds the factory from the dialog's current key and pageable model each time the
            // branch is invoked.
            UserReactionsDialogModel.Factory(dialog.modelKey, dialog.pageableModel)
         }
         // getArgumentSafe falls back to the given default, here an empty MemberData, when the
         // argument is unavailable.
         5 -> (captured as ReferredUserJoinedFragment).getArgumentSafe("user", MemberData())
         // The default is evaluated before the call, so Network.current() runs even when the
         // argument is present.
         6 -> (captured as UserLevelFragment).getArgumentSafe("space", Network.current().id)
         // Binds to the component's existing root view without inflating; the later bind branches
         // follow the same pattern.
         7 -> ComponentSettingsEditBinding.bind((captured as SettingsEditComponent).rootView)
         8 -> ComponentSettingsLabelBinding.bind((captured as SettingsLabelComponent).rootView)
         9 -> ComponentSettingsSwitchCardBinding.bind((captured as SettingsSwitchCardComponent).rootView)
         10 -> ComponentSettingsSwitchBinding.bind((captured as SettingsSwitchComponent).rootView)
         // Reads the page at call time, so the same instance returns the current page each time it
         // is invoked.
         11 -> (captured as PagerState).currentPage
         12 -> {
            val component: BaseComponent<TitleComponent, TitleModel> =
               TitleComponent(TitleModel.createFor(captured as BaseSettingsFragment<*>))
            val model = component.model
            // The model is configured after the component is built, so these values override
            // whatever createFor set.
            model.cornerStyle = 1
            model.colorStyle = ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT)
            component
         }
         // Asks the fragment's view model to reset MFA, and returns Unit.
         13 -> {
            (captured as MFASettingsFragment).viewModel.onResetMFA()
            Unit
         }
         // With no bundle argument, a default BundleThinData is returned.
         14 -> (captured as SettingsProductsFragment).getArgumentSafe("bundle", BundleThinData())
         15 -> (captured as SettingsPurchasesListFragment)
            .getArgumentSafe("type", SettingsPurchasesListFragment.Target.UPCOMING_CHARGES)
         16 -> (captured as SpaceManagementFragment).getArgumentSafe<SolmeBex>("space", SolmeBex.EMPTY)
         // The fallback value for the popup type is 2.
         17 -> (captured as StrictPrivacyPopup).getArgumentSafe("type", 2)
         18 -> ComponentGlobalLiveGalleryBinding.bind((captured as GlobalLiveGalleryComponent).rootView)
         19 -> ComponentGlobalLiveItemBinding.bind((captured as GlobalLiveItemComponent).rootView)
         20 -> ComponentLiveBroadcastLoadingBinding.bind((captured as LiveBroadcastLoadingComponent).rootView)
         21 -> {
            // A new IconView is created on every invocation, using the composite's root view
            // context.
            val context = (captured as LiveBroadcastMediaSetupComposite).rootView.context
            val component = ViewComponent(IconView(context))
            // Tints the icon with one of two colours, chosen by whether the app is in dark or
            // light theme.
            ColorPainter.paintColor(component.wrappedView,
               ifDarkLight(MNColor.color_5, MNColor.iconSuccessColor))
            component.wrappedView.setImageResource(2131231008)
            component.wrappedView.setIconSize(IconSize.SIZE_24)
            component
         }
         // Returns the inflater for the root view's context; it doesn't inflate anything itself.
         22 -> (captured as PermissionsRequestComposite).rootView.layoutInflater
         23 -> ComponentStoryBinding.bind((captured as StoryComponent).rootView)
         // Counts the bottom tabs at call time, so the result follows later changes to the list.
         24 -> (captured as MainFragmentModel).bottomTabs.size
         // Indices 25 and 26 bind the same layout binding to two different component types.
         25 -> ComponentNetworkListItemBinding.bind((captured as ExternalAddANetworkComponent).rootView)
         26 -> ComponentNetworkListItemBinding.bind((captured as ExternalNetworkListItemComponent).rootView)
         27 -> {
            val command = captured as NavigationCommand
            // The loading dialog is closed before the action runs, and only when the command asks
            // for it.
            if (command.closeLoading) {
               LoadingDialog.close()
            }
            command.action.invoke()
            Unit
         }
         // Index 28 binds the composer layout; every index not matched above, including negative
         // ones, falls to the final branch and binds the branded splash layout.
         28 -> ComposerComponentBinding.bind((captured as ComposerComponent).rootView)
         else -> SplashFragmentBrandedMightyBinding.bind((captured as ExternalSplashBrandedMightyComponent).rootView)
      }
   }
}
