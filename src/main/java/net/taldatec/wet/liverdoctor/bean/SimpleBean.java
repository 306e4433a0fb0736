/*
 * Small holder of an id paired with either a name or an int result, depending on which constructor
 * is used.
 */
package net.taldatec.wet.liverdoctor.bean;

/** 返回值 当前版本是返回两个简单的值
 */
public class SimpleBean extends BaseBean {

    public String id;
    public String name;
    public int res;

    public SimpleBean() {}

    public SimpleBean(String id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    /**
     * For example, new SimpleBean("7", 1) sets id and res and leaves name null.
     */
    public SimpleBean(String id, int res) {
        super();
        this.id = id;
        this.res = res;
    }
}
