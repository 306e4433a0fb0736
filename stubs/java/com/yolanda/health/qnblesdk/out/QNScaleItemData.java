// Stand-in for the Yolanda (Qingniu) QN BLE scale SDK: QNScaleItemData, one measured value (weight, BMI, body fat ...).
package com.yolanda.health.qnblesdk.out;

public class QNScaleItemData implements java.io.Serializable {

    private int type;
    private String name;
    private double value;
    /** 0 小数，1 整数 */
    private int valueType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
