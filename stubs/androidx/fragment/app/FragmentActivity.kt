// Stand-in for androidx.fragment.app.FragmentActivity (an AAR on Google's repository): hosts
// fragments through its FragmentManager, moving them with its own lifecycle.
package androidx.fragment.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

open class FragmentActivity : ComponentActivity() {
    val supportFragmentManager: FragmentManager by lazy { FragmentManager(this, null) }

    override fun onStart() {
        super.onStart()
        supportFragmentManager.moveAll(Lifecycle.State.STARTED)
    }

    override fun onResume() {
        super.onResume()
        supportFragmentManager.moveAll(Lifecycle.State.RESUMED)
    }

    override fun onPause() {
        supportFragmentManager.moveAll(Lifecycle.State.STARTED)
        super.onPause()
    }

    override fun onStop() {
        supportFragmentManager.moveAll(Lifecycle.State.CREATED)
        super.onStop()
    }

    override fun onDestroy() {
        supportFragmentManager.moveAll(Lifecycle.State.DESTROYED)
        super.onDestroy()
    }
}
