/*
 * Builds a layered avatar: one main image, an optional mini avatar and several indicator and badge
 * views, all stacked in a ConstraintLayout and placed by editing constraints at runtime. Style
 * setters change styleModel and then call applyStyle, which pushes colours, shapes and sizes onto
 * every child. Data setters change model and then call refreshData, which reloads images, shows or
 * hides the activity indicator and anchors the other views according to model.updateTrackingMode.
 * The two tracking modes named ALL_STATUS register a Presence callback that calls refreshData
 * again. The attach and detach overrides, together with two flags, keep that registration in step
 * with the window.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.models.view.AvatarStyleModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.views.IndicatorView.InnerColor

class AvatarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Guards against registering presenceCallback twice, and tells detach and stopPresenceTracking
   * whether there is anything to unregister.
   */
  private var presenceRegistered = false

  // Set when detaching dropped a registration that attaching should restore
  private var presencePaused = false

  // Declared before the views, whose shapes are built from the style model
  var styleModel = AvatarStyleModel()
  var model = Avatar()

  /**
   * Kept as one instance so that the object passed to unregisterCallback is the same one that was
   * registered.
   */
  private val presenceCallback = Presence.Subscription { refreshData() }

  private val activityIndicator: IndicatorView = IndicatorView(context).apply { id = R.id.activityView }
  /**
   * Built from the default styleModel at construction; applyStyle later rebuilds the shape
   * whenever the shape or size changes.
   */
  private val avatarImage = IconView(context).apply {
    id = R.id.avatarImage
    shapeAppearanceModel = createShapeAppearance(styleModel.avatarShape, styleModel.size)
  }
  /**
   * Uses the same shape as the main avatar, plus inner padding and a light stroke that rings it
   * when it sits over the main image.
   */
  private val miniAvatarImage = IconView(context).apply {
    id = R.id.miniAvatar
    shapeAppearanceModel = createShapeAppearance(styleModel.avatarShape, styleModel.size)
    val miniAvatarPadding = resolveDimen(R.dimen.xsmall_margin)
    setContentPadding(miniAvatarPadding, miniAvatarPadding, miniAvatarPadding, miniAvatarPadding)
    strokeWidth = resolveDimen(R.dimen.small_stroke_width).toFloat()
    strokeColor = resolveColor(ifDarkLight(R.color.white, R.color.snow)).toColorStateList()
  }
  private val presenceIndicator: IndicatorView = IndicatorView(context).apply { id = R.id.presenceIndicator }
  private val blacklistIndicator: IndicatorView = IndicatorView(context).apply { id = R.id.blacklistIndicator }
  private val disabledIndicator: IndicatorView = IndicatorView(context).apply { id = R.id.disabledIndicator }
  private val badgeIcon: IconView = IconView(context).apply { id = R.id.verifiedIcon }

  //region Initialization
  init {
    // Children added later draw over earlier ones, so the indicators and badge overlay both avatar
    // images.
    addView(avatarImage)
    addView(activityIndicator)
    addView(miniAvatarImage)
    addView(presenceIndicator)
    addView(disabledIndicator)
    addView(blacklistIndicator)
    addView(badgeIcon)

    // The size attribute is read as 0 when absent and converted together with SIZE_40; recycle
    // returns the TypedArray, so it must not be used afterwards.
    context.obtainStyledAttributes(attrs, R.styleable.AvatarView, defStyleAttr, defStyleRes).apply {
      val size = getInt(R.styleable.AvatarView_size, 0)
      // setSize runs applyStyle while the view is still being built. This works because Kotlin
      // runs property initializers and init blocks in declaration order, and every child view is
      // declared above this block.
      setSize(AvatarSize.getAvatarSizeFromCustomAvatarSize(size, AvatarSize.SIZE_40))
      recycle()
    }

    // The main image is pinned to all four parent edges, so it fills and centres in the layout.
    updateConstraints {
      connect(R.id.avatarImage, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
      connect(R.id.avatarImage, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
      connect(R.id.avatarImage, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      connect(R.id.avatarImage, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      // The presence indicator starts unanchored; refreshData attaches it only in the modes that
      // show presence.
      clear(R.id.presenceIndicator, ConstraintSet.START)
      clear(R.id.presenceIndicator, ConstraintSet.BOTTOM)
      clear(R.id.miniAvatar, ConstraintSet.START)
      clear(R.id.miniAvatar, ConstraintSet.END)
      clear(R.id.miniAvatar, ConstraintSet.TOP)
      clear(R.id.miniAvatar, ConstraintSet.BOTTOM)
      // The mini avatar starts at the bottom-end corner; the tracking-mode branches in refreshData
      // later centre it.
      connect(R.id.miniAvatar, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
      connect(R.id.miniAvatar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }
  }
  //endregion Initialization

  //region Public API
  fun refresh() {
    // Style goes first so that refreshData positions views whose size and shape are already
    // current.
    applyStyle()
    refreshData()
  }

  fun clearMiniAvatar() {
    model.clearMiniAvatar()
    // The drawable is cleared here because refreshData only loads a mini avatar when a URL is
    // present and never clears an old one.
    miniAvatarImage.setImageDrawable(null)
    refreshData()
  }

  fun setShape(shape: SingleAvatarShape) {
    // Only the stored shape changes here; applyStyle rebuilds the shape models of both the main
    // and the mini image.
    styleModel.avatarShape = shape
    applyStyle()
  }

  fun setAvatarUrl(avatarUrl: String) {
    model.avatarUrl = avatarUrl
    refreshData()
  }

  fun setAvatarTint(color: MNColor, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
    // The tint is set directly and is not stored in styleModel, so applyStyle does not reset it.
    avatarImage.apply {
      imageTintMode = mode
      imageTintList = ColorStateList.valueOf(color.get(this@AvatarView))
    }
  }

  fun setMiniAvatarUrl(avatarUrl: String) {
    model.miniAvatarUrl = avatarUrl
    refreshData()
  }

  /**
   * The size drives both the main icon size and, for the square shape, the corner radius.
   */
  fun setSize(size: AvatarSize) {
    styleModel.size = size
    applyStyle()
  }

  /**
   * Java callers also get a one-argument overload that leaves the theme null.
   */
  @JvmOverloads
  fun setPresenceColorStyle(colorStyle: InnerColor, theme: ThemeData? = null) {
    styleModel.presenceIndicatorColorStyle = colorStyle
    styleModel.presenceIndicatorTheme = theme
    applyStyle()
  }

  fun setBlacklistColorStyle(colorStyle: InnerColor) {
    styleModel.blacklistColorStyle = colorStyle
    applyStyle()
  }

  @JvmOverloads
  fun setActivityIndicatorColorStyle(colorStyle: InnerColor, theme: ThemeData? = null) {
    styleModel.activityIndicatorColorStyle = colorStyle
    styleModel.activityIndicatorTheme = theme
    applyStyle()
  }

  fun setActivityIndicatorCount(count: Int) {
    // The indicator becomes visible only when this count is above 0 and showActivityIndicator is
    // true.
    model.activityIndicatorCount = count
    refreshData()
  }

  fun clearActivityIndicatorCount() {
    model.resetIndicatorCount()
    refreshData()
  }

  fun toggleActivityIndicator(show: Boolean) {
    model.showActivityIndicator = show
    refreshData()
  }
  //endregion Public API

  //region Private Helpers
  private fun applyStyle() {
    // Reapplies the whole style model on every call, so each style setter can change one field and
    // then call this method.
    avatarImage.apply {
      iconSize = styleModel.size.iconSize
    }
    activityIndicator.apply {
      setInnerColorStyle(styleModel.activityIndicatorColorStyle)
      // A null theme skips setThemeContext, so any theme set earlier stays on the indicator.
      styleModel.activityIndicatorTheme?.let { setThemeContext(it) }
    }
    presenceIndicator.apply {
      setInnerColorStyle(styleModel.presenceIndicatorColorStyle)
      setLayoutColor(styleModel.presenceIndicatorBorderColor.get(this@AvatarView))
      setLayoutPaddingRes(styleModel.presenceIndicatorBorderWidthRes)
      styleModel.presenceIndicatorTheme?.let { setThemeContext(it) }
    }
    // Shapes are rebuilt here because setShape and setSize only update styleModel.
    avatarImage.apply {
      shapeAppearanceModel = createShapeAppearance(styleModel.avatarShape, styleModel.size)
    }
    miniAvatarImage.apply {
      shapeAppearanceModel = createShapeAppearance(styleModel.avatarShape, styleModel.size)
    }
    // Only the inner colour comes from styleModel; the border colour, padding and symbol are fixed
    // and chosen by dark or light mode.
    blacklistIndicator.apply {
      setInnerColorStyle(styleModel.blacklistColorStyle)
      setLayoutColor(resolveColor(ifDarkLight(R.color.white, R.color.snow)))
      setLayoutPaddingRes(R.dimen.small_margin)
      setSymbol(R.drawable.ic_symbol_exclamation)
    }

    disabledIndicator.apply {
      setInnerColorStyle(styleModel.disabledColorStyle)
      setLayoutColor(resolveColor(ifDarkLight(R.color.white, R.color.snow)))
      setLayoutPaddingRes(R.dimen.small_margin)
      setSymbol(R.drawable.ic_symbol_public)
      setSymbolTint(resolveColor(ifDarkLight(R.color.white, R.color.snow)))
    }

    badgeIcon.apply {
      iconSize = IconSize.SIZE_16
      setBackgroundResource(R.drawable.ic_special_badge)
    }
  }

  /**
   * The returned when is an expression, so every SingleAvatarShape value needs a branch here.
   */
  private fun createShapeAppearance(
    shape: SingleAvatarShape,
    size: AvatarSize,
  ): ShapeAppearanceModel {
    return when (shape) {
      // A relative corner size of 0.5 scales with the view and makes the corners meet, so a view
      // with equal sides draws as a circle.
      SingleAvatarShape.CIRCLE -> ShapeAppearanceModel.builder()
        .setAllCorners(RoundedCornerTreatment())
        .setAllCornerSizes(RelativeCornerSize(0.5f))
        .build()

      SingleAvatarShape.SQUARE -> {
        // cornerRadius is in dp and is converted to pixels; for example, 8 on a density-2.0 screen
        // gives 16 px.
        val cornerSize = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          size.cornerRadius,
          context.resources.displayMetrics
        )
        ShapeAppearanceModel.builder()
          .setAllCorners(RoundedCornerTreatment())
          .setAllCornerSizes(cornerSize)
          .build()
      }
    }
  }
  //endregion Private Helpers

  //region - Private Chat/Presence
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Registration is restored only when detach removed it. stopPresenceTracking clears
    // presencePaused, so a view switched out of presence modes does not register again.
    if (presencePaused && !presenceRegistered) {
      Presence.registerCallback(presenceCallback)
      presenceRegistered = true
    }
    presencePaused = false
    // Only ALL_STATUS subscribes to private-chat toggles, and only when a lifecycle owner is found
    // on the view tree. Each attach subscribes a new handler.
    if (model.updateTrackingMode == Avatar.UpdateTrackingMode.ALL_STATUS) {
      ViewTreeLifecycleOwner.get(this)?.let {
        TogglePrivateChatHandler().subscribeToEvent(it) { refreshData() }
      }
    }
  }

  override fun onDetachedFromWindow() {
    // Unregisters before super, and sets presencePaused only when something was actually
    // registered, so attach knows to restore it.
    if (presenceRegistered) {
      Presence.unregisterCallback(presenceCallback)
      presenceRegistered = false
      presencePaused = true
    }
    super.onDetachedFromWindow()
  }

  /**
   * Unanchors the presence, blacklist, disabled and badge views and drops the presence callback.
   * Callers that still want the blacklist indicator must reconnect it afterwards.
   */
  private fun stopPresenceTracking() {
    updateConstraints {
      clear(R.id.presenceIndicator, ConstraintSet.START)
      clear(R.id.presenceIndicator, ConstraintSet.BOTTOM)
      clear(R.id.blacklistIndicator, ConstraintSet.START)
      clear(R.id.blacklistIndicator, ConstraintSet.BOTTOM)
      clear(R.id.verifiedIcon, ConstraintSet.END)
      clear(R.id.verifiedIcon, ConstraintSet.BOTTOM)
      clear(R.id.disabledIndicator, ConstraintSet.START)
      clear(R.id.disabledIndicator, ConstraintSet.BOTTOM)
    }
    // Cleared so that the next attach does not register the callback again.
    presencePaused = false
    if (presenceRegistered) {
      Presence.unregisterCallback(presenceCallback)
      presenceRegistered = false
    }
  }
  //endregion - Private Chat/Presence

  //region - Data Refresh Handling
  fun refreshData() {
    // Example: showActivityIndicator true with a count of 0 gives GONE; a count of 3 gives
    // VISIBLE.
    updateConstraints {
      setVisibility(
        activityIndicator.id,
        if (model.showActivityIndicator && model.activityIndicatorCount > 0) ConstraintSet.VISIBLE
        else ConstraintSet.GONE
      )
    }

    // A non-blank URL wins, then a resource id above -1. If neither is set, the current image is
    // left unchanged.
    if (model.avatarUrl.isNotBlank()) avatarImage.load(model.avatarUrl)
    else if (model.avatarResId > -1) avatarImage.load(String.empty(), model.avatarResId)

    // With a mini avatar, the activity indicator loses its anchors and the method returns early.
    // The tracking-mode layout, presence registration and badge repositioning below are all
    // skipped.
    if (model.hasMiniAvatarUrl) {
      miniAvatarImage.load(model.miniAvatarUrl)
      updateConstraints {
        clear(R.id.activityView, ConstraintSet.END)
        clear(R.id.activityView, ConstraintSet.BOTTOM)
      }
      return
    }
    // Without a mini avatar, the activity indicator sits at the bottom-end corner.
    updateConstraints {
      connect(R.id.activityView, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
      connect(R.id.activityView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }
    // Branches follow the declaration order of Avatar.UpdateTrackingMode
    when (model.updateTrackingMode) {
      // No presence: indicators are unanchored and the callback is dropped. The mini avatar is
      // re-linked to all four edges so that it centres.
      Avatar.UpdateTrackingMode.NONE -> {
        stopPresenceTracking()
        updateConstraints {
          clear(R.id.miniAvatar, ConstraintSet.BOTTOM)
          clear(R.id.miniAvatar, ConstraintSet.END)
          connect(R.id.miniAvatar, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.miniAvatar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
          connect(R.id.miniAvatar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
          connect(R.id.miniAvatar, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
      }

      // Presence, blacklist and disabled indicators share the bottom-start corner; the badge goes
      // to the bottom-end corner.
      Avatar.UpdateTrackingMode.ALL_STATUS -> {
        updateConstraints {
          connect(R.id.presenceIndicator, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.presenceIndicator, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
          connect(R.id.blacklistIndicator, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.blacklistIndicator, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
          connect(R.id.verifiedIcon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
          connect(R.id.verifiedIcon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
          connect(R.id.disabledIndicator, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.disabledIndicator, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        // Repeated refreshes, including those fired by the callback itself, do not register the
        // callback a second time.
        if (!presenceRegistered) {
          Presence.registerCallback(presenceCallback)
          presenceRegistered = true
        }
        updateConstraints {
          clear(R.id.miniAvatar, ConstraintSet.BOTTOM)
          clear(R.id.miniAvatar, ConstraintSet.END)
          connect(R.id.miniAvatar, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.miniAvatar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
          connect(R.id.miniAvatar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
          connect(R.id.miniAvatar, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
      }

      // stopPresenceTracking must run first, because it also clears the blacklist anchors that the
      // second block below restores.
      Avatar.UpdateTrackingMode.BLACKLIST_ONLY -> {
        stopPresenceTracking()
        updateConstraints {
          clear(R.id.miniAvatar, ConstraintSet.BOTTOM)
          clear(R.id.miniAvatar, ConstraintSet.END)
          connect(R.id.miniAvatar, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.miniAvatar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
          connect(R.id.miniAvatar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
          connect(R.id.miniAvatar, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
        updateConstraints {
          connect(R.id.blacklistIndicator, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.blacklistIndicator, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
      }

      // Same anchoring as ALL_STATUS, and the badge is then linked to all four edges. The mini
      // avatar keeps its current constraints here.
      Avatar.UpdateTrackingMode.ALL_STATUS_CENTERED_BADGE -> {
        updateConstraints {
          connect(R.id.presenceIndicator, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.presenceIndicator, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
          connect(R.id.blacklistIndicator, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.blacklistIndicator, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
          connect(R.id.verifiedIcon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
          connect(R.id.verifiedIcon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
          connect(R.id.disabledIndicator, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.disabledIndicator, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        if (!presenceRegistered) {
          Presence.registerCallback(presenceCallback)
          presenceRegistered = true
        }
        updateConstraints {
          clear(R.id.verifiedIcon, ConstraintSet.END)
          clear(R.id.verifiedIcon, ConstraintSet.BOTTOM)
          connect(R.id.verifiedIcon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
          connect(R.id.verifiedIcon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
          connect(R.id.verifiedIcon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
          connect(R.id.verifiedIcon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
      }

    }
    // Runs for every mode that reaches this point. After NONE or BLACKLIST_ONLY the badge returns
    // to the bottom-end corner. After the centered-badge branch it keeps START, END and BOTTOM, so
    // it sits centred along the bottom edge.
    updateConstraints {
      clear(R.id.verifiedIcon, ConstraintSet.END)
      clear(R.id.verifiedIcon, ConstraintSet.TOP)
      connect(R.id.verifiedIcon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
      connect(R.id.verifiedIcon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }
  }
  //endregion - Data Refresh Handling
}
