/*
 * Builds a popup screen for choosing feed filters and a sort order for a space, with an apply
 * badge that appears when a filter is selected or the sort is not the default. newInstance stores
 * the space, secondary space, feed instance and filter snapshot in the arguments Bundle, and the
 * lazy properties read them back under the same keys. onSetupComponents attaches the title with
 * its reset button, sets up the floating badge and lays out the filter and sort containers between
 * dividers. It then shows a loading dialog and refreshes the space with chained callbacks.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.feed.data.FeedQueryEntryData
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StickyToastView

import app.callbacks2.SwitchConsumer
import listeners.ClickListener
import app.dispatch3.ActionSwitch

import java.io.Serializable

class FeedQueryFragment : FullComponentFragment(), DisableSpaceContext
{
  // Each lazy property force-unwraps arguments, so the fragment must come from newInstance, or be
  // given a Bundle with these keys, before first access. A missing key fails the cast.
  val space: OwnableSpace by lazy { arguments!!["space"] as OwnableSpace }
  private val secondarySpace: NonOwnableSpace by lazy { arguments!!["secondary_space"] as NonOwnableSpace }
  val feedInstance: FeedInstance by lazy { arguments!!["feedInstance"] as FeedInstance }
  val filter: SpaceFeedFilter by lazy { arguments!!["options"] as SpaceFeedFilter }

  // Both groups start with no checkboxes and are var, and updateFloatingBadgeVisibility reads
  // whichever groups are current when it runs.
  var filterGroup = CheckboxGroup(listOf())
  var sortGroup = CheckboxGroup(listOf())
  val filterContainer = ContainerComponent(ContainerModel())
  val sortContainer = ContainerComponent(ContainerModel())
  private val titleComponent = TitleComponent(TitleModel.createFor(this).apply {
    cornerStyle = 1
    colorStyle = TitleColorStyle.DEFAULT_LIGHT
    setTitle(R.string.feed_query_title_label)
    // The reset listener needs this@FeedQueryFragment because inside apply, this refers to the
    // TitleModel.
    setPrimaryRightTextButton(R.string.button_reset_all, FeedToggleListener(this@FeedQueryFragment, 1))
  })


  override fun onSetupComponents()
  {
    titleComponent.attachToFragment(this)

    setFloatingBadgeStyle(ifDarkLight(StickyToastView.Style.DARK, StickyToastView.Style.DEFAULT_INVERTED))
    setFloatingBadgeTitle(R.string.apply_label)
    setFloatingBadgeClickListener(ClickListener(this, 18))
    // Initial badge visibility comes from the incoming filter snapshot, and
    // updateFloatingBadgeVisibility later recomputes it from the groups.
    setShouldShowFloatingBadge(filter.hasFilters())

    addBodyComponent(DividerComponent.spaceDivider20dp())
    addBodyComponent(filterContainer)
    addBodyComponent(DividerComponent.spaceDivider40dp())
    addBodyComponent(sortContainer)
    addBodyComponent(DividerComponent.spaceDivider40dp())

    withBodyMarginsRes(R.dimen.activity_padding, R.dimen.activity_padding, null, null)

    // bindTiles wraps bindUi, and bindUi is also wrapped in the second consumer passed to refresh,
    // so both refresh callbacks lead back to the same switch on this fragment.
    val bindUi = ActionSwitch(this, 27)
    val bindTiles = ActionSwitch(bindUi, 28)

    // The transparent loading dialog is shown before the refresh starts.
    LoadingDialog.showTransparent()

    space.refresh(this, bindTiles, SwitchConsumer(bindUi, 6))
  }

  fun updateFloatingBadgeVisibility()
  {
    // The check reads sortGroup's selection against the default sort id. A selected checkbox
    // with no data tag gives a null id, which counts as not default unless defaultFeedSortId is
    // also null.
    val isDefaultSort = (sortGroup.selectedCheckbox.model.dataTag as FeedQueryEntryData?)?.id == space.feedFeature.defaultFeedSortId
    // The badge shows when filterGroup has any selection or when sortGroup's selection is not the
    // default sort.
    setShouldShowFloatingBadge(filterGroup.hasSelection() || !isDefaultSort)
  }

  companion object
  {
    // secondarySpace defaults to NonOwnableSpace.EMPTY, so callers may omit it. All four values
    // are stored as Serializable.
    fun newInstance(space: OwnableSpace, secondarySpace: NonOwnableSpace = NonOwnableSpace.EMPTY, feedInstance: FeedInstance, snapshot: SpaceFeedFilter): FeedQueryFragment
    {
      val fragment = FeedQueryFragment()
      // A newly built fragment normally has no arguments, so this creates a fresh Bundle; an
      // existing Bundle would be reused.
      val arguments = fragment.arguments ?: Bundle()
      // The keys written here must match the ones read by the lazy properties, or those reads fail
      // on first access.
      val map = LinkedHashMap<String, Serializable>()
      map["space"] = space
      map["secondary_space"] = secondarySpace
      map["feedInstance"] = feedInstance
      map["options"] = snapshot
      for ((key, value) in map)
      {
        arguments.putSerializable(key, value)
      }
      fragment.arguments = arguments
      return fragment
    }
  }

  override fun isPopupNavigation() = true
}
