package com.syrino.android.extensions

import android.os.Bundle

/** Puts the space's id under "space_id", as the screens read it. */
fun Bundle.withSpaceId(spaceId: Long): Bundle = apply { putSerializable("space_id", spaceId) }
