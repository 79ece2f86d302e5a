package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

/**
 * Using the ChainedExecutor, a caller can queue up Tasks using the addTask method where each Task
 * will be invoked in the order they were added to the list such that the next Task will not be
 * executed until the previous Task has had its onSuccess callback invoked.
 *
 * To begin execution of the Tasks, call the method execute(onSuccess).  When the last Task
 * has had its onSuccess callback invoked, the onSuccess function will be invoked.
 *
 * If a user wishes to continue execution despite the failure of a Task, then the Task passed to
 * the addTask method should have its breakOnFailure set to false.  Suppose the nth Task ('task_n')
 * has its breakOnFailure = false and the Task fails, the ChainedExecutor will proceed to the n+1
 * Task ('task_n+1').  If breakOnFailure = true in task_n+1, when 'task_n+1' fails then the onError
 * will be called.  However, if breakOnFailure = false, then the next task ('task_n+2') will be
 * executed despite the failure of 'task_n' and 'task_n+1'.
 */
class ChainedExecutor {
    /**
     * Tasks run in the order they were added. nextTaskIndex is never reset, so one executor runs
     * its chain only once.
     */
    private val tasks = java.util.ArrayList<ChainedTask>()
    private val nextTaskIndex = java.util.concurrent.atomic.AtomicInteger(0)

    /**
     * Adds a Task to the list of Tasks to be executed.  There is no code execution upon this method;
     * it is meant to be called multiple times to add Tasks to the list maintained internally.
     *
     * @param task represents the corresponding block of code to be executed.
     */
    fun addTask(task: ChainedExecutor.ChainedTask) =
        this.apply {
            // Returns this executor so that addTask calls can be chained.
            timber.log.Timber.d("Queueing Task: " + task.logMessage)
            tasks.add(task)
        }

    /**
     * Once all of the Tasks have been queued, it is necessary to begin execution of the Tasks.
     * Execution occurs such that the ith Task is not run until the i-1 Task successfully invokes
     * its onSuccess callback.
     *
     * @param onSuccess              invoked after the successful completion of the ChainedExecutor,
     *                               or right away when no Tasks were queued.
     * @param onError                invoked when a Task with breakOnFailure set fails.
     */
    @JvmOverloads
    fun execute(
            onSuccess: MNAction,
            onError: MNConsumer<CommandError> = MNConsumer { }
    ) {
        // An empty chain succeeds immediately and never calls onError.
        if (tasks.isEmpty()) {
            timber.log.Timber.w("Task Chain Empty!")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // The index advances before the task runs, so the callbacks compare the next index with
        // the size. With 3 tasks, starting index 2 sets it to 3, so that task's success calls
        // onSuccess.
        val chainedTask: ChainedTask = tasks.get(nextTaskIndex.getAndIncrement());
        // The next task starts only from inside this task's callbacks. A task that calls neither
        // stalls the chain, and neither onSuccess nor onError fires.
        chainedTask.execute(MNAction {
            // Run the next queued Task, or finish once the chain is exhausted
            if (nextTaskIndex.get() < tasks.size) {
                execute(onSuccess, onError)
            } else {
                MNCallback.safeInvoke(onSuccess)
            }
        }, MNConsumer { error ->
            // A failing Task only stops the chain when it breaks on failure
            if (chainedTask.breakOnFailure) {
                // The chain stops here. Later tasks never run, and onSuccess is not called.
                MNCallback.safeInvoke(onError, error)
            } else if (nextTaskIndex.get() < tasks.size) {
                // A failure that doesn't break moves on. If it was the last task, the chain still
                // ends in onSuccess.
                execute(onSuccess, onError)
            } else {
                MNCallback.safeInvoke(onSuccess)
            }
        })
    }

    /**
     * Whether no Tasks have been queued.
     */
    val isEmpty: Boolean
        get() = tasks.isEmpty()

    /**
     * Whether at least one Task has been queued.
     */
    val isNotEmpty: Boolean
        get() = !tasks.isEmpty()

    /**
     * A Task to be queued on the ChainedExecutor.  Its taskCallback receives the onSuccess and
     * onError callbacks that continue or stop the chain.
     */
    class ChainedTask(
        val logMessage: String,
        val breakOnFailure: Boolean,
        private val taskCallback: MNBiConsumer<MNAction, MNConsumer<CommandError>>
    ) {
        // Hands the task the callbacks that advance or stop the chain.
        fun execute(
                onSuccess: MNAction,
                onError: MNConsumer<CommandError>
        ) {
            timber.log.Timber.d("Executing Task: " + logMessage)
            MNCallback.safeInvoke(
                taskCallback,
                onSuccess,
                onError
            )
        }
    }
}
