/*
 * Maps an integer tag to one single-argument callback. Some tags act on the argument: they show a
 * badge popup, start a pulse animation, launch a video, open a link or fill the notification list.
 * Others return a value derived from it. The rest only cast it and return Unit. Those casts still
 * run, so a wrong argument type throws ClassCastException even where nothing else happens. Tag 16
 * builds the notification list and creates a tag 17 handler to supply each row's key.
 */
package app.ui.callbacks2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.google.devtools.ksp.validate
import com.google.devtools.ksp.symbol.KSAnnotated
import com.google.devtools.ksp.symbol.KSValueArgument
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationEmptyItemContent
import com.syrino.android.features.notifications.screens.NotificationItemContent
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import pl.bclogic.pulsator4droid.library.PulsatorLayout

/** Single-argument callback whose behaviour is selected by [tag]. */
class UiEventHandler(
   private val tag: Int
) : (Any) -> Any? {

   /**
    * Returns a computed value for tags 5, 6, 7, 12 and 17 and Unit for every other tag. Any tag
    * outside 0 to 28, negative ones included, reaches the String branch.
    */
   override fun invoke(p1: Any): Any? {
      when (tag) {
         0 -> {
            // Cast-only branch: the value is unused, but a non-Long argument still throws.
            p1 as Long
            return Unit
         }

         1 -> {
            p1 as Person
            return Unit
         }

         2 -> {
            p1 as Person
            return Unit
         }

         3 -> {
            p1 as Long
            return Unit
         }

         4 -> {
            BadgeDetailPopup.create(
               (p1 as BadgeBarItemModel).badgeId
            ).show()
            return Unit
         }

         5 -> {
            // Returns KSP's Boolean validation result for the annotated symbol.
            return (p1 as KSAnnotated).validate()
         }

         6 -> {
            return (p1 as KSValueArgument).toString()
         }

         7 -> {
            return p1.toString()
         }

         8 -> {
            p1 as Boolean
            return Unit
         }

         9 -> {
            p1 as CommandError
            return Unit
         }

         10 -> {
            // Opens the same popup as tag 4, but from a raw badge id instead of a badge bar model.
            BadgeDetailPopup.create((p1 as Long).toLong()).show()
            return Unit
         }

         11 -> {
            p1 as Long
            return Unit
         }

         12 -> {
            return (p1 as LogcatEntry).message
         }

         13 -> {
            p1 as PageLoadResult
            return Unit
         }

         14 -> {
            (p1 as PulsatorLayout).start()
            return Unit
         }

         15 -> {
            // The video is always launched from the application's main activity, not from any
            // caller-supplied context.
            VideoManager.launch(MBApplication.mainActivity, p1 as VideoSource)
            return Unit
         }

         16 -> {
            val scope = p1 as LazyListScope
            // shown only while the notification list is empty
            if (NotificationManager.items.isEmpty()) {
               scope.item { NotificationEmptyItemContent() }
            }
            // The list is read again after the empty check. When it is empty, items adds no rows,
            // so only the placeholder appears.
            val items = NotificationManager.items
            // Each row's key is the notification id from tag 17. The non-null assertion throws on
            // a null id, and because lazy list keys must be unique, two notifications with the
            // same id would fail.
            scope.items(items, key = { UiEventHandler(17)(it)!! }) { NotificationItemContent(it) }
            return Unit
         }

         17 -> {
            // Key provider used by tag 16.
            return (p1 as NotificationData).id
         }

         18 -> {
            val it = p1 as LinkInfo
            UrlUtil.handleUrl(it.url)
            return Unit
         }

         19 -> {
            p1 as PageLoadResult
            return Unit
         }

         20 -> {
            p1 as EmojiReactionData
            return Unit
         }

         21 -> {
            p1 as EmojiReactionData
            return Unit
         }

         22 -> {
            p1 as EmojiReactionData
            return Unit
         }

         23 -> {
            p1 as EmojiReactionData
            return Unit
         }

         24 -> {
            p1 as EmojiReactionData
            return Unit
         }

         25 -> {
            p1 as EmojiReactionData
            return Unit
         }

         26 -> {
            p1 as String
            return Unit
         }

         27 -> {
            p1 as String
            return Unit
         }

         28 -> {
            p1 as String
            return Unit
         }

         else -> {
            // Covers tag 29 and every unmatched tag, and throws unless the argument is a String.
            p1 as String
            return Unit
         }
      }
   }
}
