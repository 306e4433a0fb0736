/*
 * Holds an int ID that reads 0 when unset, together with a full PATH and a LESSPATH.
 */
package net.taldatec.wet.liverdoctor.bean;

public class PhotoBean  extends  BaseBean{


    public int ID;
    public String PATH;
    /**
     * THUMB_LITTLE 是缩略图的路径
     */
    public String LESSPATH;
}
