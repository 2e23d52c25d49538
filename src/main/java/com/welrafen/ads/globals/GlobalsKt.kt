package com.welrafen.ads.globals

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the [task] and passes its result to the [callback].
 *
 * All work will run on an IO thread.
 */
internal fun <T> runInBackground(
    task: suspend CoroutineScope.() -> T,
    isAsSuperVisorJob: Boolean = false,
    callback: ((T) -> (Unit))? = null
): Job {
    // Each call builds its own scope, so the work is not tied to any lifecycle. Only the returned
    // Job can cancel it.
    val scope =  if (isAsSuperVisorJob) {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    } else {
        CoroutineScope(Dispatchers.IO)
    }
    // Exceptions from the task or the callback are logged, not rethrown. If the task throws, the
    // callback is skipped.
    val handler = CoroutineExceptionHandler { _, exception ->
        Log.e("runInBackground", exception.toString())
    }
    return scope.launch(handler) {
        val result = task()
        // The callback also runs on the IO thread, so UI work inside it must switch to the main
        // thread.
        callback?.invoke(result)
    }
}

/**
 * The [task] will run in an async CoroutineScope,
 * which will run on the main thread.
 */
internal fun runInMain(task: suspend CoroutineScope.() -> Unit): Job {
    val handler = CoroutineExceptionHandler { _, exception ->
        Log.e("runInMain", exception.toString())
    }
    return CoroutineScope(Dispatchers.Main).launch(handler) {
        task()
    }
}

/**
 * Runs the [task] on the main thread after waiting [delay] milliseconds.
 */
internal fun runDelayed(delay: Long, task: suspend CoroutineScope.() -> Unit): Job {
    val handler = CoroutineExceptionHandler { _, exception ->
        Log.e("runDelayed", exception.toString())
    }
    return CoroutineScope(Dispatchers.Main).launch(handler) {
        // The wait suspends without blocking the main thread. Cancelling the returned Job before
        // it ends skips the task.
        delay(delay)
        task()
    }
}
