/*
 * Receives either a parsed result or an AppException when a request ends.
 */
package statistics.network;

import com.altocumulus.statistics.exception.AppException;

public abstract class StatisticCallback<T> {
    public abstract void onSuccess(T t);
    public abstract void onError(AppException error);
}
