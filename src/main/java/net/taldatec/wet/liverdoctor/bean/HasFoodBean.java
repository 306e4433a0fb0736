/*
 * Wraps a single RESULT list of FoodBean entries and adds no logic.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.util.List;

public class HasFoodBean extends BaseBean {
    public List<FoodBean>RESULT;
}
