/*
 * Contract for a publisher that keeps subscribers and broadcasts event names.
 */
package cn.elbedor.ui.observer;

public interface EventSubjectInterface {
    void registerObserver(EventObserver observer);
    void removeObserver(EventObserver observer);
    void notifyObserver(String event);
}
