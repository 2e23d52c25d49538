package com.welrafen.qxcalculator.model.api;

import android.os.Bundle;

import com.welrafen.qxcalculator.model.QxError;

import java.util.List;

/**
 * A request run by TaskManager in three steps: the request is prepared, its response processed
 * (in the background), then the completion runs on the main thread and its bundle is broadcast
 * under the task's group id.
 */
public class APITask {

    public interface OnPrepareRequestBlock {
        APIRequest prepareRequest();
    }

    public interface OnProcessResponseBlock {
        APIResponse processResponse(APIResponse response, boolean success, List<QxError> errors, APITask task);
    }

    public interface OnCompletionBlock {
        Bundle onCompletion(APIResponse response, boolean success, List<QxError> errors);
    }

    public final OnPrepareRequestBlock prepareRequestBlock;
    public final OnProcessResponseBlock processResponseBlock;
    public final OnCompletionBlock completionBlock;
    public final String groupId;
    /** Whether an expired session signs the user in again and retries; logout does not. */
    public boolean shouldAutoReauth = true;

    public APITask(OnPrepareRequestBlock prepareRequestBlock, OnProcessResponseBlock processResponseBlock,
                   OnCompletionBlock completionBlock, String groupId) {
        this.prepareRequestBlock = prepareRequestBlock;
        this.processResponseBlock = processResponseBlock;
        this.completionBlock = completionBlock;
        this.groupId = groupId;
    }
}
