package com.syrino.android.app.theme

/** The theme's elevations of raised surfaces. */
class MNElevation
