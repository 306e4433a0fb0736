/*
 * Defines the known event name strings and a lazily built singleton. The singleton's constructor
 * fills a shared set with every constant, so contains can check whether an incoming string is a
 * recognised event.
 */
package cn.elbedor.ui.observer;

import java.util.HashSet;
import java.util.Set;

public class EventType {
    public static final String UPDATE_MAIN = "com.updateMain";
    public static final String UPDATE_Text = "com.updateText";
    public static final String UPDATE_FootBallJiShi = "com.footballjishi";
    public static final String UPDATE_FootBallJiShiVoice = "com.footballjishivoice";
    public static final String UPDATE_BasketBallJiShi = "com.basketjishi";
    public static final String UPDATE_BasketBallResult = "com.basketresult";
    public static final String UPDATE_FootBallResult = "com.footresult";
    public static final String UPDATE_BasketBallFocus = "com.basketfocus";
    public static final String UPDATE_FootBallFocus = "com.footfocus";
    public static final String UPDATE_Lottery = "com.lottery";
    private static volatile EventType mEventType=null;
    /**
     * Static but filled only by the constructor, so it is empty until getInstance has run once.
     */
    private static final Set<String> eventsTypes = new HashSet<>();

    private EventType() {
        eventsTypes.add(UPDATE_MAIN);
        eventsTypes.add(UPDATE_Text);
        eventsTypes.add(UPDATE_FootBallJiShi);
        eventsTypes.add(UPDATE_FootBallJiShiVoice);
        eventsTypes.add(UPDATE_BasketBallJiShi);
        eventsTypes.add(UPDATE_BasketBallResult);
        eventsTypes.add(UPDATE_FootBallResult);
        eventsTypes.add(UPDATE_BasketBallFocus);
        eventsTypes.add(UPDATE_FootBallFocus);
        eventsTypes.add(UPDATE_Lottery);
    }

    public static EventType getInstance() {
        // Built on the first call and returned unchanged on every later call.
        if (mEventType == null) {
            mEventType = new EventType();
        }
        return mEventType;
    }

    /**
     * Exact, case-sensitive match: "com.lottery" gives true, "COM.LOTTERY" gives false, and null
     * gives false because null is never added.
     */
    public boolean contains(String event){
        return eventsTypes.contains(event);
    }
}
