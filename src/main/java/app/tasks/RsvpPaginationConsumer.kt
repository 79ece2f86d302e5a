/*
 * Pages an RSVP members list one instance backward or forward when a link is accepted, and marks
 * the link model busy while this happens. acceptThrows ignores its link argument and acts on the
 * model given at construction.
 */
package app.tasks

import app.events.ModelStateAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.ui.components.LinkModel
import timber.log.Timber
import java.io.Serializable

/**
 * Pages the RSVP list to the previous instance when [direction] is 0, otherwise to the next one.
 */
class RsvpPaginationConsumer(
  val model: LinkModel,
  val list: RsvpMembersList,
  val direction: Int
): MNConsumer<LinkModel>, Serializable {

  @Throws(Exception::class)
  override fun acceptThrows(link: LinkModel) {
    // direction 0 means previous, and any other value means next, with alignment 0 and
    // ModelStateAction mode 2 for previous, and alignment 2 and mode 1 for next.
    when (direction) {
      0 -> {
        Timber.d("Paginate to Previous Instance Index...")
        model.setSpinnerAlignmentStyle(0)
        model.markBusy()
        list.rsvpPagination(PaginationDirection.PREVIOUS, ModelStateAction(model, 2))
      }
      else -> {
        Timber.d("Paginate to Next Instance Index...")
        model.setSpinnerAlignmentStyle(2)
        model.markBusy()
        list.rsvpPagination(PaginationDirection.NEXT, ModelStateAction(model, 1))
      }
    }
  }
}
