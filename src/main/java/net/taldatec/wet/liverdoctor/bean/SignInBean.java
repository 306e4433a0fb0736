/*
 * Four int fields, each 0 until assigned, unlike the string beans where an unset field is null.
 */
package net.taldatec.wet.liverdoctor.bean;

public class SignInBean extends BaseBean {

    /**
     * TIMES : 0
     * GROWTH_VALUE : 5
     * MIN_VALUE : 10
     * MAX_VALUE : 20
     */

    public int TIMES;
    public int GROWTH_VALUE;
    public int MIN_VALUE;
    public int MAX_VALUE;
}
