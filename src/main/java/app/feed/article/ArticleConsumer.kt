/*
 * Takes values from an ArticleComposite's callbacks and routes each one to the composite according
 * to a fixed kind. Kind 0 turns a clicked video link into a VideoSource, launches the video player
 * and registers a new consumer of kind 1 as its result handler. Kind 1 then marks the coursework
 * video complete when the returned status says so. All other kinds cast the item to a model type,
 * do not use it further, and forward a click or long click to the composite.
 */
package app.feed.article

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.text.TextModel

import java.io.Serializable

import timber.log.Timber

public class ArticleConsumer : MNConsumer<Any?>, Serializable {
  public final val composite: ArticleComposite
  public final val kind: Int

  constructor(composite: ArticleComposite, kind: Int) : super() {
    this.composite = composite
    this.kind = kind
  }

  @Throws(Throwable::class)
  override fun acceptThrows(item: Any?) {
    // The kind selects which of the composite's callbacks this consumer handles
    when (this.kind) {
      0 -> {
        val videoData = item as JSVideoSourceData
        Timber.d("Video Link Clicked: %s", videoData)
        val space: Any?
        if (composite.postCard is CourseItemCard) {
            if ((composite.postCard as CourseItemCard?)!!.hasCompletionCriteria("video")) {
                space = composite.space
            } else {
                space = Network.current()
            }
        } else {
            space = Network.current()
        }
        val videoSource =
          VideoSource.createFromCard(space, composite.model.cardModel, videoData)
        // The result handler wraps the same composite with kind 1, so the video's outcome comes
        // back through the next branch.
        VideoManager.launchForResult(
          MBApplication.getMainActivity(), videoSource,
          ArticleConsumer(this.composite, 1)
        )
        return
      }

      1 -> {
        // The item must be a non-null MNOptional, but its value may be null, and then nothing
        // changes. Example: a status with isComplete true sets videoCompleted and marks the
        // coursework model dirty, while an incomplete status leaves both as they were.
        val value = item as MNOptional<*>?
        val videoStatus = value!!.value as VideoStatus?
        if (videoStatus != null && videoStatus.isComplete) {
            composite.courseworkComposite.model.videoCompleted=(true)
            composite.courseworkComposite.model.markDirty()
        }
        return
      }

      2 -> {
        val model = item as ContainerModel?
        composite.onCardLongClicked()
        return
      }

      3 -> {
        val model = item as TextModel?
        composite.onCardLongClicked()
        return
      }

      4 -> {
        val containerModel = item as ContainerModel?
        if ((composite.postCard!!.postStatus != "processing")) {
            composite.onCardClicked()
        }
        return
      }

      5 -> {
        val model = item as ContainerModel?
        composite.onCardLongClicked()
        return
      }

      6 -> {
        val model = item as MediaAttachmentModel?
        composite.onCardClicked()
        return
      }

      7 -> {
        val model = item as MediaAttachmentModel?
        composite.onCardLongClicked()
        return
      }

      else -> {
        // Kinds above 7 or below 0 are treated as a long click. A non-null item that is not a
        // TextModel makes this cast throw a ClassCastException before the click is forwarded.
        val model = item as TextModel?
        composite.onCardLongClicked()
      }
    }
  }
}
