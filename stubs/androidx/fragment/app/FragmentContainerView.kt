// Stand-in for androidx.fragment.app.FragmentContainerView (an AAR on Google's repository): the
// layout that fragments are added to.
package androidx.fragment.app

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class FragmentContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
