package com.syrino.android.features.aboutmegenerator.component.edit.style

import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor

/** An about-me answer field: a grey fill with no visible border. */
class AboutMeGeneratorEditStyle : EditComponentStyle(MNColor.fillSecondaryColor, MNColor.fillSecondaryColor)

/** An about-me answer field while typing in it: the border shows. */
class AboutMeGeneratorFocusedEditStyle : EditComponentStyle(MNColor.fillSecondaryColor, MNColor.iconEmphasisColor)
