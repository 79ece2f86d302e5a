package com.syrino.android.features.onboarding.external.component.edit

import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor

/** An onboarding field at rest. */
class ExternalEditComponentOnboardingStyle : EditComponentStyle(MNColor.fillColor, MNColor.borderColor)

/** An onboarding field with focus: bordered in the text colour. */
class ExternalEditComponentFocusedStyle : EditComponentStyle(MNColor.fillColor, MNColor.textPrimaryColor)

/** An onboarding field showing an error. */
class ExternalEditComponentWarningStyle : EditComponentStyle(MNColor.fillColor, MNColor.borderWarningColor)

/** An onboarding field whose text passed its check. */
class ExternalEditComponentSuccessStyle : EditComponentStyle(MNColor.fillColor, MNColor.fillSuccessColor)
