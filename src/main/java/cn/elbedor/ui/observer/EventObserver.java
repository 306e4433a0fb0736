package cn.elbedor.ui.observer;

/**
 * 订阅者：注册到 EventSubjectInterface 后收到每个事件
 */
public abstract class EventObserver implements EventObserverInterface {
}
