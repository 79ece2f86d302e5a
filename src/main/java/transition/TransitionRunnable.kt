package transition

/** A step of a prompt card's transition; running it gives the step's result. */
fun interface TransitionRunnable {
    fun run(): Any?
}
