package com.syrino.android.presenters.utils

import java.util.concurrent.atomic.AtomicInteger

/** Runs several tasks at once; the completion callback runs when the last pending task is done. */
class ParallelExecutor {
    val tasks = mutableListOf<ParallelTask>()
    val pendingTasksCount = AtomicInteger(0)

    /** One task of the executor, named in the log by [logMessage]. */
    class ParallelTask(val logMessage: String)
}
