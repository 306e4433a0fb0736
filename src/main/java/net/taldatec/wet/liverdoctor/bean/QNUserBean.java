/*
 * Holds a user's id, height, gender and birth date, and implements Parcelable so instances can be
 * passed between Android components. writeToParcel and the Parcel constructor must handle the same
 * four fields in the same order (String, int, String, long), or values shift into the wrong
 * fields.
 */
package net.taldatec.wet.liverdoctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 *
 * {
 "height": 172,
 "gender": "male",
 "birthDay": "1991-07-18"
 }
 */

public class QNUserBean  implements Parcelable{

    private String userId;  //如当地的手机号
    private int height;//身高
    private String gender;//性别
    private Date birthDay;//出生日期

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public Date getBirthDay()
    {
        return birthDay;
    }

    public void setBirthDay(Date birthDay)
    {
        this.birthDay = birthDay;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.userId);
        dest.writeInt(this.height);
        dest.writeString(this.gender);
        // Date cannot be written directly, so a present birthDay is written as its epoch
        // milliseconds and a null one as -1.
        dest.writeLong(this.birthDay != null ? this.birthDay.getTime() : -1);
    }

    public QNUserBean()
    {
    }

    protected QNUserBean(Parcel in)
    {
        this.userId = in.readString();
        this.height = in.readInt();
        this.gender = in.readString();
        // Reads the fields back in the order writeToParcel wrote them; -1 becomes a null birthDay,
        // and any other long becomes a new Date.
        long tmpBirthDay = in.readLong();
        this.birthDay = tmpBirthDay == -1 ? null : new Date(tmpBirthDay);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of the given size with null elements.
     */
    public static final Creator<QNUserBean> CREATOR = new Creator<QNUserBean>()
    {
        @Override
        public QNUserBean createFromParcel(Parcel source)
        {
            return new QNUserBean(source);
        }

        @Override
        public QNUserBean[] newArray(int size)
        {
            return new QNUserBean[size];
        }
    };
}
