/*
 * Serializable holder, not a BaseBean, for friend and doctor names and ids plus an isdoctor flag
 * string.
 */
package net.taldatec.wet.liverdoctor.bean.gyh;

import java.io.Serializable;

/**
 * 好友昵称
 */
public class FriendNameResponse implements Serializable {
    
    public String friendname;

    public String doctorname;
    public String isdoctor;// ": "1",

    public String friendid;
    public String doctorid;

}
