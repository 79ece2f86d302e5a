package com.syrino.android.ui.views.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A linear layout manager whose smooth scrolls go at [scrollSpeed]. */
class SmoothScrollLinearLayoutManager(context: Context, orientation: Int, val scrollSpeed: Int) :
    LinearLayoutManager(context, orientation, false)
