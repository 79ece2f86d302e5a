// Stand-in for Jake Wharton's Timber logging library (an Android-only AAR): planted trees receive
// every log call; DebugTree writes to android.util.Log with the calling class as its tag.
package timber.log

import android.util.Log

/**
 * Forest relays each call to every planted tree; each Tree formats the message and any stack trace
 * into one string for its log.
 */
class Timber private constructor() {
    abstract class Tree {
        open fun v(message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, null, message, *args)
        open fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, *args)
        open fun d(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, *args)
        open fun i(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, *args)
        open fun w(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, *args)
        open fun w(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.WARN, t, message, *args)
        open fun w(t: Throwable?) = prepareLog(Log.WARN, t, null)
        open fun e(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, *args)
        open fun e(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, *args)
        open fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)

        internal open val tag: String? get() = null

        private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            // Unlike Timber, a null message without a throwable still logs an empty line, and no
            // isLoggable check is made.
            var text = if (message != null && args.isNotEmpty()) String.format(message, *args) else message ?: ""
            if (t != null) text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
            log(priority, tag, text, t)
        }

        protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

        internal fun forward(priority: Int, tag: String?, message: String, t: Throwable?) = log(priority, tag, message, t)
    }

    open class DebugTree : Tree() {
        /**
         * Everything from the first '$' is cut, so inner classes log under their outer class;
         * Timber strips only anonymous-class number suffixes.
         */
        override val tag: String?
            get() = Throwable().stackTrace
                .firstOrNull { it.className !in IGNORED }
                ?.className?.substringAfterLast('.')?.substringBefore('$')

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            Log.println(priority, tag ?: "Timber", message)
        }

        private companion object {
            val IGNORED = setOf(Timber::class.java.name, Forest::class.java.name, Tree::class.java.name, DebugTree::class.java.name)
        }
    }

    companion object Forest : Tree() {
        private val trees = java.util.concurrent.CopyOnWriteArrayList<Tree>()

        @JvmStatic override fun v(message: String?, vararg args: Any?) = trees.forEach { it.v(message, *args) }
        @JvmStatic override fun d(message: String?, vararg args: Any?) = trees.forEach { it.d(message, *args) }
        @JvmStatic override fun d(t: Throwable?, message: String?, vararg args: Any?) = trees.forEach { it.d(t, message, *args) }
        @JvmStatic fun d(t: Throwable?) = trees.forEach { it.d(t, null) }
        @JvmStatic override fun i(message: String?, vararg args: Any?) = trees.forEach { it.i(message, *args) }
        @JvmStatic override fun w(message: String?, vararg args: Any?) = trees.forEach { it.w(message, *args) }
        @JvmStatic override fun w(t: Throwable?, message: String?, vararg args: Any?) = trees.forEach { it.w(t, message, *args) }
        @JvmStatic override fun w(t: Throwable?) = trees.forEach { it.w(t) }
        @JvmStatic override fun e(message: String?, vararg args: Any?) = trees.forEach { it.e(message, *args) }
        @JvmStatic override fun e(t: Throwable?, message: String?, vararg args: Any?) = trees.forEach { it.e(t, message, *args) }
        @JvmStatic override fun e(t: Throwable?) = trees.forEach { it.e(t) }

        @JvmStatic fun plant(tree: Tree) {
            require(tree !== this) { "Cannot plant Timber into itself." }
            trees.add(tree)
        }

        @JvmStatic fun uprootAll() = trees.clear()

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
            trees.forEach { it.forward(priority, tag, message, t) }
    }
}
