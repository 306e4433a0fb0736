/*
 * Turns one protocol measurement (BleScaleData) into a list of typed items for SDK users. Weight
 * and BMI are always added, and each further metric is added only when the device model's registry
 * entry has the matching feature. Callers read items by type number through getItem or
 * getItemValue. The result, including its QNUser, can be passed through Parcel with writeToParcel
 * and the Parcel constructor using the same order.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.model.BleScaleData;
import com.yolanda.health.qnblesdk.data.ModelFile;
import com.yolanda.health.qnblesdk.device.ScaleModelRegistry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 测量结果数据model
 */
public class QNScaleData implements Parcelable {

    private Date measureTime;
    private QNUser qnUser;
    /**
     * Created along with the object, so convertData can append to it and the Parcel constructor
     * can read straight into it.
     */
    private List<QNScaleItemData> datas = new ArrayList<>();



    public QNScaleData(){

    }

    /**
     * 将协议里面的数据转换为SDK的类型
     */
    public QNScaleData convertData(QNBleDevice qnBleDevice,BleScaleData bleScaleData,QNUser qnUser){
        this.qnUser = qnUser;
        this.measureTime = bleScaleData.getMeasureTime();
        QNScaleItemData item = new QNScaleItemData();
        item.setName("weight");
        item.setType(1);
        item.setValue(bleScaleData.getWeight());
        item.setValueType(0);
        datas.add(item);

        QNScaleItemData item2 = new QNScaleItemData();
        item2.setName("BMI");
        item2.setType(2);
        item2.setValue(bleScaleData.getBmi());
        item2.setValueType(0);
        datas.add(item2);

        // The device's model id selects the registry entry whose features control every item
        // below, and each feature id checked equals the type number given to its item. For
        // example, a model with only features 3 and 7 gives weight, BMI, body fat and muscle rate
        // in that order, plus heart rate when the reading is not negative.
        ModelFile.FileData fileData = ScaleModelRegistry.find(qnBleDevice.getModeId());
        if(fileData.hasFeature(3)){    //脂肪率
            QNScaleItemData item3 = new QNScaleItemData();
            item3.setName("body fat rage");
            item3.setType(3);
            item3.setValue(bleScaleData.getBodyfat());
            item3.setValueType(0);
            datas.add(item3);
        }

        if (fileData.hasFeature(4)) { //皮下脂肪
            QNScaleItemData item4 = new QNScaleItemData();
            item4.setName("subcutaneous fat");
            item4.setType(4);
            item4.setValue(bleScaleData.getSubfat());
            item4.setValueType(0);
            datas.add(item4);
        }
        if (fileData.hasFeature(5)) { //内脏脂肪
            QNScaleItemData item5 = new QNScaleItemData();
            item5.setName("visceral fat");
            item5.setType(5);
            item5.setValue(bleScaleData.getVisfat());
            item5.setValueType(1);
            datas.add(item5);
        }
        if (fileData.hasFeature(6)) { //水分
            QNScaleItemData item6 = new QNScaleItemData();
            item6.setName("body water rate");
            item6.setType(6);
            item6.setValue(bleScaleData.getWater());
            item6.setValueType(0);
            datas.add(item6);
        }
        if (fileData.hasFeature(7)) { //肌肉率
            QNScaleItemData item7 = new QNScaleItemData();
            item7.setName("muscle rate");
            item7.setType(7);
            item7.setValue(bleScaleData.getMuscle());
            item7.setValueType(0);
            datas.add(item7);
        }
        if (fileData.hasFeature(8)) { //骨量
            QNScaleItemData item8 = new QNScaleItemData();
            item8.setName("bone mass");
            item8.setType(8);
            item8.setValue(bleScaleData.getBone());
            item8.setValueType(0);
            datas.add(item8);
        }
        if (fileData.hasFeature(9)) { //基础代谢率
            QNScaleItemData item9 = new QNScaleItemData();
            item9.setName("BMR");
            item9.setType(9);
            item9.setValue(bleScaleData.getBmr());
            item9.setValueType(1);
            datas.add(item9);
        }
        if (fileData.hasFeature(10)) { //身体形态
            QNScaleItemData item10 = new QNScaleItemData();
            item10.setName("body type");
            item10.setType(10);
            item10.setValue(bleScaleData.getBodyShape());
            item10.setValueType(1);
            datas.add(item10);
        }
        if (fileData.hasFeature(11)) { //蛋白质
            QNScaleItemData item11 = new QNScaleItemData();
            item11.setName("protein");
            item11.setType(11);
            item11.setValue(bleScaleData.getProtein());
            item11.setValueType(0);
            datas.add(item11);
        }
        if (fileData.hasFeature(12)) { //瘦体重
            QNScaleItemData item12 = new QNScaleItemData();
            item12.setName("lean body weight");
            item12.setType(12);
            item12.setValue(bleScaleData.getLbm());
            item12.setValueType(0);
            datas.add(item12);
        }
        if (fileData.hasFeature(13)) { //肌肉重量
            QNScaleItemData item13 = new QNScaleItemData();
            item13.setName("muscle mass");
            item13.setType(13);
            item13.setValue(bleScaleData.getMuscleMass());
            item13.setValueType(0);
            datas.add(item13);
        }
        if (fileData.hasFeature(14)) { //身体年龄
            QNScaleItemData item14 = new QNScaleItemData();
            item14.setName("metabolic age");
            item14.setType(14);
            item14.setValue(bleScaleData.getBodyAge());
            item14.setValueType(1);
            datas.add(item14);
        }
        if (fileData.hasFeature(15)) { //综合评分
            QNScaleItemData item15 = new QNScaleItemData();
            item15.setName("health score");
            item15.setType(15);
            item15.setValue(bleScaleData.getScore());
            item15.setValueType(0);
            datas.add(item15);
        }

        // Heart rate is added when the model lists feature 16 or when the scale sent a reading of
        // zero or more. On a feature-16 model a negative reading is stored as 0, so -1 becomes 0
        // while 72 stays 72.
        if (bleScaleData.getHeartRate() >=0||fileData.hasFeature(16)) { //心率
            QNScaleItemData item16 = new QNScaleItemData();
            item16.setName("heart rate");
            item16.setType(16);
            item16.setValue(bleScaleData.getHeartRate()>=0?bleScaleData.getHeartRate():0);
            item16.setValueType(1);
            datas.add(item16);
        }
        if (fileData.hasFeature(17)) { //心脏健康指数
            QNScaleItemData item17 = new QNScaleItemData();
            item17.setName("heart index");
            item17.setType(17);
            item17.setValue(bleScaleData.getHeartIndex());
            item17.setValueType(0);
            datas.add(item17);
        }

        return this;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller show up in this object.
     */
    public List<QNScaleItemData> getAllItem() {
        return datas;
    }

    /**
     * Searches in list order and returns the first item whose type equals key, or null when this
     * measurement holds no item of that type.
     */
    public QNScaleItemData getItem(int key){
        for (QNScaleItemData data : datas) {
            if(data.getType() == key){
                return data;
            }
        }

        return null;
    }

    /**
     * Works like getItem, but a missing type gives 0.0 instead of null.
     */
    public Double getItemValue(int key){
        double value = 0D;
        for (QNScaleItemData data : datas) {
            if(data.getType() == key){
                value = data.getValue() ;
                return value;
            }
        }
        return value;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public QNUser getQnUser() {
        return qnUser;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public void setQnUser(QNUser qnUser) {
        this.qnUser = qnUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // User, time and items are written in the same order the Parcel constructor reads them.
        dest.writeParcelable(this.qnUser, flags);
        // A null time is written as -1, and the constructor turns that back into null.
        dest.writeLong(this.measureTime != null ? this.measureTime.getTime() : -1);
        dest.writeList(this.datas);
    }

    protected QNScaleData(Parcel in) {
        this.qnUser = in.readParcelable(QNUser.class.getClassLoader());
        long tmpMeasureTime = in.readLong();
        this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        // The list it reads into already exists, because the field initializer runs before this
        // constructor body.
        in.readList(this.datas, QNScaleItemData.class.getClassLoader());
    }

    public static final Creator<QNScaleData> CREATOR = new Creator<QNScaleData>() {
        @Override
        public QNScaleData createFromParcel(Parcel source) {
            return new QNScaleData(source);
        }

        @Override
        public QNScaleData[] newArray(int size) {
            return new QNScaleData[size];
        }
    };
}
