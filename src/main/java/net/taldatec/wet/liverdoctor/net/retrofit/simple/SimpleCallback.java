/*
 * Callback contract with a start hook, one hook per delivered item of type T, and a completion
 * hook.
 */
package net.taldatec.wet.liverdoctor.net.retrofit.simple;

public interface SimpleCallback<T> {
    void onStart();

    void onNext(T t);

    void onComplete();
}
