/*
 * Holds one public string, name, and does not extend BaseBean.
 */
package net.taldatec.wet.liverdoctor.bean;

public class TestBean {

    public String name;
}
