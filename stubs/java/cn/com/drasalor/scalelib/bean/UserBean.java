// Stand-in for the body-scale SDK's UserBean (the measured person: sex 0 male / 1 female, age, height in cm).
package cn.com.drasalor.scalelib.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    /** 写入秤的用户编号 */
    public static int defaultId = 1;

    private int sex;
    private int age;
    private int height;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
