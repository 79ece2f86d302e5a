/*
 * Checks ChainedExecutor with tasks that record their names in ran, then report success or a
 * CommandError synchronously. The success callback also writes to ran, so most tests compare one
 * ordered list. JUnit makes a new instance per test, so each test starts with an empty list.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import org.junit.Assert.assertEquals
import org.junit.Test

class ChainedExecutorTest {
    private val ran = mutableListOf<String>()

    /**
     * breakOnFailure defaults to true, so a failing task stops the chain unless told otherwise.
     */
    private fun task(name: String, fails: Boolean, breakOnFailure: Boolean = true) =
        ChainedExecutor.ChainedTask(name, breakOnFailure, MNBiConsumer<MNAction, MNConsumer<CommandError>> { onSuccess, onError ->
            ran.add(name)
            // The error's message is the task's name, which lets a test tell which task failed.
            if (fails) onError.accept(CommandError(500, name)) else onSuccess.run()
        })

    @Test
    fun tasksRunInOrderThenSuccess() {
        ChainedExecutor().addTask(task("a", false)).addTask(task("b", false)).addTask(task("c", false))
            .execute(MNAction { ran.add("done") }, MNConsumer { ran.add("error") })
        assertEquals(listOf("a", "b", "c", "done"), ran)
    }

    @Test
    fun breakingFailureStopsTheChainWithItsError() {
        var error: CommandError? = null
        ChainedExecutor().addTask(task("a", true)).addTask(task("b", false))
            .execute(MNAction { ran.add("done") }, MNConsumer { error = it })
        assertEquals(listOf("a"), ran)
        // "b" never ran, and the error handed to the chain's error callback is task "a"'s own.
        assertEquals("a", error!!.message)
    }

    @Test
    fun nonBreakingFailuresMoveOnAndEndInSuccess() {
        ChainedExecutor().addTask(task("a", true, false)).addTask(task("b", true, false))
            .execute(MNAction { ran.add("done") }, MNConsumer { ran.add("error") })
        // Both failures are non-breaking, so every task runs, the chain ends in success and the
        // error callback never runs.
        assertEquals(listOf("a", "b", "done"), ran)
    }

    @Test
    fun emptyChainSucceedsAtOnce() {
        ChainedExecutor().execute(MNAction { ran.add("done") }, MNConsumer { ran.add("error") })
        // With no tasks, success is called at once.
        assertEquals(listOf("done"), ran)
    }
}
