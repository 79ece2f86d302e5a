package com.syrino.android.presenters.utils

import java.util.concurrent.atomic.AtomicInteger

/** Runs several tasks at once; the completion callback runs when the last pending task is done. */
class ParallelExecutor {
    val tasks = mutableListOf<ParallelTask>()
    val pendingTasksCount = AtomicInteger(0)

    /** One task of the executor, named in the log by [logMessage]. */
    class ParallelTask(val logMessage: String) {
        /** Whether a failure of this task stops the executor. */
        var isRequired: Boolean = false
            private set
        /** The work, given the action to run when it is done. */
        var work: (com.syrino.android.app.callbacks.MNAction) -> Unit = { it.run() }
            private set

        constructor(logMessage: String, isRequired: Boolean, work: (com.syrino.android.app.callbacks.MNAction) -> Unit) : this(logMessage) {
            this.isRequired = isRequired
            this.work = work
        }
    }

    fun addTask(task: ParallelTask) {
        tasks.add(task)
    }

    /**
     * Starts every task added; each one's done action counts it off, and [onComplete] runs once the
     * last is done (at once when there are none).
     */
    fun execute(onComplete: () -> Unit) {
        val started = tasks.toList()
        if (started.isEmpty()) return onComplete()
        pendingTasksCount.set(started.size)
        started.forEach { task ->
            timber.log.Timber.d("Parallel task: %s", task.logMessage)
            val onTaskDone = app.ui.actions.ActionDispatcher(this, task, 0, onComplete)
            var done = false
            task.work(com.syrino.android.app.callbacks.MNAction {
                if (!done) {
                    done = true
                    onTaskDone.invoke()
                }
            })
        }
    }
}
