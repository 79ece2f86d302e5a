// Stand-in for androidx.appcompat.app.AppCompatActivity (an AAR on Google's repository).
package androidx.appcompat.app

import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity()
