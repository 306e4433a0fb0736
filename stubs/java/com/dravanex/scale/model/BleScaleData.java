// Stand-in for the QN scale SDK internals (renamed com.dravanex): BleScaleData, one measurement. init() works out
// the body composition from weight, resistance (50 kHz) and the user with published bioimpedance equations
// (Kyle 2001 for fat-free mass, Mifflin-St Jeor for BMR); the vendor's own algorithms are not available.
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BleScaleData implements Parcelable {

    private String mac;
    private Date measureTime;
    private int method;
    private int gender;
    private boolean hasMeasured;
    private double weight;
    private int resistance50;
    private int resistance500;
    private int trueResistance50;
    private int trueResistance500;
    private int heartRate = -1;
    private double heartIndex;

    private double bmi;
    private double bodyfat;
    private double subfat;
    private int visfat;
    private double water;
    private double muscle;
    private double bone;
    private int bmr;
    private int bodyShape;
    private double protein;
    private double lbm;
    private double muscleMass;
    private int bodyAge;
    private double score;

    public BleScaleData() {
    }

    /** 按算法和用户算出各项指标（百分比为 %，质量为 kg） */
    public void init(int algorithm, BleUser user) {
        method = algorithm;
        gender = user.getGender();
        double h = user.getHeight();
        int age = user.calcAge();
        boolean male = gender == 1;
        if (h <= 0 || weight <= 0) {
            return;
        }
        bmi = round(weight / (h / 100 * h / 100));
        bmr = (int) Math.round(10 * weight + 6.25 * h - 5 * age + (male ? 5 : -161));
        if (resistance50 <= 0) {
            return;
        }
        double ffm = -4.104 + 0.518 * h * h / resistance50 + 0.231 * weight + 0.013 * resistance50 + (male ? 4.229 : 0);
        ffm = Math.max(weight * 0.5, Math.min(ffm, weight * 0.95));
        double fatRate = (weight - ffm) / weight;
        double waterKg = ffm * 0.73;
        double boneKg = ffm * 0.05;
        lbm = round(ffm);
        bodyfat = round(fatRate * 100);
        subfat = round(fatRate * 100 * 0.85);
        water = round(waterKg / weight * 100);
        bone = round(boneKg);
        muscleMass = round(ffm - boneKg);
        muscle = round((ffm - boneKg) / weight * 100);
        protein = round((ffm - waterKg - boneKg) / weight * 100);
        double normalFat = male ? 0.16 : 0.26;
        visfat = (int) Math.max(1, Math.min(30, Math.round((fatRate - normalFat) * 50 + age / 10.0)));
        bodyAge = (int) Math.max(18, Math.round(age + (fatRate - normalFat) * 100));
        int fatBand = fatRate < normalFat - 0.05 ? 0 : fatRate <= normalFat + 0.05 ? 1 : 2;
        int muscleBand = muscle < (male ? 70 : 60) ? 0 : muscle <= (male ? 80 : 70) ? 1 : 2;
        bodyShape = fatBand * 3 + muscleBand + 1;
        score = round(Math.max(50, Math.min(100, 100 - Math.abs(bmi - 22) * 3 - Math.max(0, fatRate - normalFat - 0.05) * 100)));
    }

    /** 心脏指数 L/min/m²：心率 × 每搏量(70ml) ÷ 体表面积(Mosteller) */
    public double calcHeartIndex(int height, int age, int gender, double weight, int heartRate) {
        double bsa = Math.sqrt(height * weight / 3600);
        return bsa <= 0 ? 0 : round(heartRate * 0.07 / bsa);
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isHasMeasured() {
        return hasMeasured;
    }

    public void setHasMeasured(boolean hasMeasured) {
        this.hasMeasured = hasMeasured;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public int getTrueResistance50() {
        return trueResistance50;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public int getTrueResistance500() {
        return trueResistance500;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public double getSubfat() {
        return subfat;
    }

    public int getVisfat() {
        return visfat;
    }

    public double getWater() {
        return water;
    }

    public double getMuscle() {
        return muscle;
    }

    public double getBone() {
        return bone;
    }

    public int getBmr() {
        return bmr;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public double getProtein() {
        return protein;
    }

    public double getLbm() {
        return lbm;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public double getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "BleScaleData{weight=" + weight + ", resistance50=" + resistance50 + ", resistance500=" + resistance500
                + ", heartRate=" + heartRate + ", bmi=" + bmi + ", bodyfat=" + bodyfat + ", measureTime=" + measureTime + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeLong(measureTime == null ? -1 : measureTime.getTime());
        dest.writeInt(method);
        dest.writeInt(gender);
        dest.writeByte(hasMeasured ? (byte) 1 : (byte) 0);
        dest.writeDouble(weight);
        dest.writeInt(resistance50);
        dest.writeInt(resistance500);
        dest.writeInt(trueResistance50);
        dest.writeInt(trueResistance500);
        dest.writeInt(heartRate);
        dest.writeDouble(heartIndex);
        dest.writeDouble(bmi);
        dest.writeDouble(bodyfat);
        dest.writeDouble(subfat);
        dest.writeInt(visfat);
        dest.writeDouble(water);
        dest.writeDouble(muscle);
        dest.writeDouble(bone);
        dest.writeInt(bmr);
        dest.writeInt(bodyShape);
        dest.writeDouble(protein);
        dest.writeDouble(lbm);
        dest.writeDouble(muscleMass);
        dest.writeInt(bodyAge);
        dest.writeDouble(score);
    }

    protected BleScaleData(Parcel in) {
        mac = in.readString();
        long time = in.readLong();
        measureTime = time == -1 ? null : new Date(time);
        method = in.readInt();
        gender = in.readInt();
        hasMeasured = in.readByte() != 0;
        weight = in.readDouble();
        resistance50 = in.readInt();
        resistance500 = in.readInt();
        trueResistance50 = in.readInt();
        trueResistance500 = in.readInt();
        heartRate = in.readInt();
        heartIndex = in.readDouble();
        bmi = in.readDouble();
        bodyfat = in.readDouble();
        subfat = in.readDouble();
        visfat = in.readInt();
        water = in.readDouble();
        muscle = in.readDouble();
        bone = in.readDouble();
        bmr = in.readInt();
        bodyShape = in.readInt();
        protein = in.readDouble();
        lbm = in.readDouble();
        muscleMass = in.readDouble();
        bodyAge = in.readInt();
        score = in.readDouble();
    }

    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel in) {
            return new BleScaleData(in);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };
}
