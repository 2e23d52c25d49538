/*
 * Each added task runs on a thread of a cached pool. There its request is built, sent through
 * HttpClientManager, parsed and passed to the task's processing block, and then the completion
 * runs on the main thread. The running map, guarded by this object's lock, decides delivery:
 * finish delivers a result only if it can still remove the task, so cancelAllTasks drops every
 * pending result. setContext must be called before the login and group broadcasts can be sent.
 */
package com.welrafen.qxcalculator.managers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrafen.qxcalculator.model.QxError;
import com.welrafen.qxcalculator.model.api.APIRequest;
import com.welrafen.qxcalculator.model.api.APIResponse;
import com.welrafen.qxcalculator.model.api.APITask;
import com.welrafen.qxcalculator.model.api.ApiResultType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs API tasks one after another in the background. When a task ends, its completion runs on the
 * main thread and a local broadcast with the task's group id as action carries the completion's
 * bundle and the ApiResultType keys. An expired session (401) asks for a new login.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();

    // each call runs on its own thread, so a slow answer holds up no other call
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds each submitted task until its finish runs on the main thread or cancelAllTasks clears
     * it.
     */
    private final Map<APITask, Future<?>> running = new HashMap<>();
    private Context context;

    public static TaskManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The put happens under the lock that finish also takes, so a task that ends at once cannot be
     * removed before its future is stored.
     */
    public synchronized void addTask(final APITask task) {
        running.put(task, executor.submit(() -> {
            try {
                run(task);
            } catch (RuntimeException e) {
                // A RuntimeException from the prepare, send or process steps is still reported, as
                // a failure with an unexpected-error entry.
                fail(task, e);
            }
        }));
    }

    public synchronized boolean isTaskRunning(String groupId) {
        for (APITask task : running.keySet()) {
            if (groupId != null && groupId.equals(task.groupId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void cancelAllTasks() {
        for (Future<?> future : running.values()) {
            // Interrupts running threads. run checks the interrupt after the network step and
            // stops without processing.
            future.cancel(true);
        }
        running.clear();
    }

    private void run(APITask task) {
        APIRequest request = task.prepareRequestBlock.prepareRequest();
        APIResponse response;
        try {
            HttpClientManager.Reply reply = HttpClientManager.getInstance().execute(request);
            response = APIResponse.parse(reply.code, reply.body);
        } catch (IOException e) {
            response = new APIResponse();
            // A failed send yields a response with one network error of code 0 in place of a
            // server answer.
            response.errors.add(new QxError(QxError.ErrorType.NETWORK, 0, "Network error", e.getMessage()));
        }
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        boolean success = response.isSuccess();
        // The block may return a different response. Success is read again from what it returns,
        // while the block itself got the raw success.
        response = task.processResponseBlock.processResponse(response, success, response.errors, task);
        final APIResponse finalResponse = response;
        final boolean finalSuccess = response.isSuccess();
        if (!finalSuccess && response.statusCode == 401 && task.shouldAutoReauth && context != null) {
            // Posted before the completion below, so the main thread handles the login request
            // first.
            mainHandler.post(() -> LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("KEY_NEEDS_LOGIN")));
        }
        mainHandler.post(() -> finish(task, finalResponse, finalSuccess));
    }

    private void fail(final APITask task, RuntimeException e) {
        final APIResponse response = new APIResponse();
        response.errors.add(new QxError(QxError.ErrorType.NETWORK, 0, "Unexpected error", e.getMessage()));
        mainHandler.post(() -> finish(task, response, false));
    }

    private void finish(APITask task, APIResponse response, boolean success) {
        synchronized (this) {
            if (running.remove(task) == null) {
                return; // cancelled
            }
        }
        // A null error list becomes empty, so neither the completion nor the message join sees
        // null.
        List<QxError> errors = response.errors != null ? response.errors : new ArrayList<QxError>();
        Bundle bundle = task.completionBlock.onCompletion(response, success, errors);
        if (task.groupId == null || context == null) {
            return;
        }
        Intent intent = new Intent(task.groupId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Put after the bundle, so these keys override any of the same name in it. For example,
        // messages a, null and b join as a and b on two lines.
        intent.putExtra(ApiResultType.SUCCESS, success);
        intent.putExtra(ApiResultType.RESPONSE_CODE, response.statusCode);
        intent.putExtra(ApiResultType.RESPONSE_MESSAGE, QxError.concatenateErrorsIntoString(errors));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
