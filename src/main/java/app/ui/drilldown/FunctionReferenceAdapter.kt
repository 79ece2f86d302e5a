package app.ui.drilldown

import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel

/** A method of [receiver] as a function; kind 9 is the profile editor's save, kind 0 the location drilldown's pick. */
class FunctionReferenceAdapter(private val receiver: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> (receiver as ProfileEditFragmentModel).saveProfile()
            0 -> (receiver as com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel).onLocationSelected()
        }
    }
}
