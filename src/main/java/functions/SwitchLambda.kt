package functions

/** Merged lambda; kind 5 is the lines a location drilldown row's text takes (a place with its region and country). */
class SwitchLambda(private val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        5 -> 2
        else -> 0
    }
}
