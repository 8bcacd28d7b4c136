/*
 * Callback for a finished server request: onSuccess receives the typed result and onFailure
 * receives an AppException.
 */
package com.id.main.frame.server;

import com.altocumulus.statistics.exception.AppException;

/**
 * Server接口请求完成之后的回调函数
 */
public interface ServerCallBack<T> {
    public void onSuccess(T data);
    public void onFailure(AppException error);
}
