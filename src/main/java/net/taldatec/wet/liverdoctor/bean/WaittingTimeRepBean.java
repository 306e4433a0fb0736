/*
 * Holds the list of selectable times as strings.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.ArrayList;

public class WaittingTimeRepBean extends BaseBean {

    public ArrayList<String> CHOOSE_TIME;

}
