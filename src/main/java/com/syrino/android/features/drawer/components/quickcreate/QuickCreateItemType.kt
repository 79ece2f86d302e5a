package com.syrino.android.features.drawer.components.quickcreate

/** What the drawer's quick-create row makes. */
enum class QuickCreateItemType { POST, EVENT, SPACE }
