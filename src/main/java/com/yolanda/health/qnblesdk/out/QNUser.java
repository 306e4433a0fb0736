/*
 * Holds the person being measured: an id, height in cm, a gender string and a birth date.
 * getBleUser converts these into the protocol's BleUser, mapping the gender string to 1 or 0.
 * Instances are made inside the package and filled through buildUser, and they can be passed
 * through Parcel, where a -1 long stands for a missing birth date.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleUser;

import java.util.Date;

/**
 * 用户数据
 */
public class QNUser implements Parcelable {
    public static final String MAN = "male";
    public static final String WOMAN = "female";
    private String userId;//用户的ID标示
    private int height;//单位：cm
    private String gender;
    private Date birthDay;


    /**
     * Package-private, so only code in this package creates instances, which it then fills through
     * buildUser.
     */
    QNUser() {
    }

    /**
     * Sets all four fields and returns this, so creating and filling can be chained in one
     * expression.
     */
    QNUser buildUser(String userId, int height, String sex, Date birthDay) {
        this.userId = userId;
        this.height = height;
        this.gender = sex;
        this.birthDay = birthDay;
        return this;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    // 将用户数据转换为协议需要的数据类型
    BleUser getBleUser(@Nullable QNUser user) {
        // Converts the argument, not this instance. A null argument is logged and gives null, so
        // callers must check the result.
        if(user ==null){
            QNLogUtils.logAndWrite("QNUser","getBleUser--传递的用户为null");
            return null;
        }
        BleUser bleUser = new BleUser();
        bleUser.setBirthday(user.getBirthDay());
        int gender = 0;
        // Matching is exact and case-sensitive: "male" gives 1, "female" gives 0, and any other
        // string such as "Male" is logged as an error and makes the method return null.
        if (user.getGender().equals(QNUser.MAN)) {
            gender = 1;
        } else if (user.getGender().equals(QNUser.WOMAN)) {
            gender = 0;
        } else {
            gender = -1;
        }
        if (gender == -1) {
            QNLogUtils.error("QNUser", "设置的性别异常");
            return null;
        }
        bleUser.setGender(gender);
        bleUser.setHeight(user.getHeight());
        bleUser.setUserId(user.getUserId());


        return bleUser;
    }

    public String getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values back in the same order, with birthDay
        // sent as epoch milliseconds.
        dest.writeString(this.userId);
        dest.writeInt(this.height);
        dest.writeString(this.gender);
        dest.writeLong(this.birthDay != null ? this.birthDay.getTime() : -1);
    }

    protected QNUser(Parcel in) {
        this.userId = in.readString();
        this.height = in.readInt();
        this.gender = in.readString();
        long tmpBirthDay = in.readLong();
        // -1 marks a missing birth date, matching the value writeToParcel writes for null.
        this.birthDay = tmpBirthDay == -1 ? null : new Date(tmpBirthDay);
    }

    public static final Parcelable.Creator<QNUser> CREATOR = new Parcelable.Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel source) {
            return new QNUser(source);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };
}
