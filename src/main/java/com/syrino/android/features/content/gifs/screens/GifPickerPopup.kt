package com.syrino.android.features.content.gifs.screens

import com.syrino.android.ui.fragments.MBFragment

/** The popup in which a member picks a GIF; its arguments carry the analytics context it was opened from. */
class GifPickerPopup : MBFragment()
