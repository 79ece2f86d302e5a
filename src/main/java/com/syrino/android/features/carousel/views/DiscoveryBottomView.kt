package com.syrino.android.features.carousel.views

import android.view.View

/** The bottom of a discovery card: taps on its [view] go to [clickListener]. */
class DiscoveryBottomView(val view: View, var clickListener: View.OnClickListener? = null)
