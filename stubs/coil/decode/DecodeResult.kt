// Stand-in for coil's DecodeResult (coil 2): the decoded drawable and whether it was sampled down or
// scaled from the source's size.
package coil.decode

import android.graphics.drawable.Drawable

class DecodeResult(val drawable: Drawable, val isSampled: Boolean)
