package com.syrino.android.app.theme

/** The theme's shapes of cards and controls. */
class MNShapes
