/*
 * Callback contract through which a subscriber receives an event name string.
 */
package cn.elbedor.ui.observer;

/**
 * Description : 订阅者事件通知接口
 */

public interface EventObserverInterface {
    void dispatchChange(String event);
}
