package app.tasks

/** A task to run once its moment comes. */
fun interface TaskRunnable {
    fun run()
}
