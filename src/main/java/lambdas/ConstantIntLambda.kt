package lambdas

/** Merged lambda giving a constant; kind 29 is the lines a custom-field drilldown row's text takes. */
class ConstantIntLambda(private val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        29 -> 1
        else -> 0
    }
}
