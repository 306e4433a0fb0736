/*
 * Generic lifecycle listener with start, per-item next, error and completion notifications.
 */
package cn.elbedor.simple;

public interface SimpleCallback<T> {

    void onStart();

    void onNext(T api);

    void onError();

    void onComplete();

}
