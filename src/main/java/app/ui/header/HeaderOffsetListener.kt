/*
 * Maps the AppBarLayout scroll offset to a fraction, 1 when fully expanded and 0 when fully
 * collapsed. That fraction fades and resizes the header's badges, divider, avatar, expanded title
 * and context, and swaps the bar background. Full heights of the expanded title and context are
 * read once, at construction; if that happens before layout they read as 0 and those views never
 * grow. lastOffset carries the previous fraction between callbacks so that a repeated offset skips
 * most of the work.
 */
package app.ui.header

import android.view.ViewGroup

import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent

import kotlin.math.abs

class HeaderOffsetListener(val header: DynamicTitleHeaderComponent) : AppBarLayout.OnOffsetChangedListener {
  val dividerHeight = header.rootView.resolveDimen(R.dimen.menu_divider_height)
  val avatarOffset = header.rootView.resolveDimen(R.dimen.big_standard_spacing)
  val collapseThreshold = 0.33f
  val expandedContextHeight = header.binding.expandedContext.height.toFloat()
  val expandedTitleHeight = header.binding.expandedTitle.height.toFloat()

  var lastOffset = 1f

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    // With a scroll range of 200, an offset of -50 gives 150 / 200 = 0.75, and an offset of -200
    // gives 0.
    val offsetFraction = abs(verticalOffset + appBarLayout.totalScrollRange) / appBarLayout.totalScrollRange.toFloat()
    // lastOffset starts at 1, so the first callback at full expansion also takes this shortcut and
    // only updates the title alpha.
    if (offsetFraction == lastOffset) {
      header.binding.title.alpha = 1 - offsetFraction * 10
      return
    }

    val layout = header.binding.barLayout
    // Bar background depends on the header style and whether it is collapsed past the threshold
    when (header.userAgent) {
      // Below 0.33 the bar is near collapsed; styles other than 0 and 1 leave the background
      // untouched.
      0 -> if (offsetFraction < collapseThreshold) {
        layout.background = null
      } else {
        layout.setBackgroundResource(R.drawable.supreme_community_header_background)
      }
      1 -> {
        if (offsetFraction < collapseThreshold) {
          layout.setBackgroundResource(R.drawable.main_image)
          ColorPainter.paintBackground(layout, R.color.transparent_white_95)
        } else {
          layout.setBackgroundResource(R.drawable.header_background)
        }
      }
    }

    header.binding.topBadge.alpha = offsetFraction
    header.binding.bottomBadge.alpha = offsetFraction
    val divider = header.binding.divider
    val dividerParams = divider.layoutParams
    // Heights scale linearly from the full value at 1 to zero at 0; the params are reassigned so
    // the view lays out again.
    dividerParams.height = (dividerHeight * offsetFraction).toInt()
    divider.layoutParams = dividerParams
    header.binding.avatar.alpha = MathUtil.clamp(offsetFraction, 0f, .99f)
    val avatarParams = header.binding.avatarAndTagLayout.layoutParams as ViewGroup.MarginLayoutParams
    // With a layout height of 80 and avatarOffset of 24, the margin is -40 at 1, -52 at 0.5 and
    // -64 at 0.
    avatarParams.topMargin = (-header.binding.avatarAndTagLayout.height / 2 - avatarOffset * (1 - offsetFraction)).toInt()
    header.binding.avatarAndTagLayout.layoutParams = avatarParams
    header.binding.expandedTitle.alpha = offsetFraction
    val expandedTitle = header.binding.expandedTitle
    val expandedTitleParams = expandedTitle.layoutParams
    expandedTitleParams.height = (expandedTitleHeight * offsetFraction).toInt()
    expandedTitle.layoutParams = expandedTitleParams
    // The collapsed title is fully opaque at 0 and reaches zero alpha at 0.1, so it shows only
    // near full collapse.
    header.binding.title.alpha = 1 - offsetFraction * 10
    header.binding.expandedContext.alpha = offsetFraction
    val expandedContext = header.binding.expandedContext
    val expandedContextParams = expandedContext.layoutParams
    expandedContextParams.height = (expandedContextHeight * offsetFraction).toInt()
    expandedContext.layoutParams = expandedContextParams

    lastOffset = offsetFraction
  }
}
