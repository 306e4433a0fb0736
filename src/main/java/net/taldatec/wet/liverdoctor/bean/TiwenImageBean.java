/*
 * Pairs an id, which starts as an empty string, with an optional Bitmap and File.
 */
package net.taldatec.wet.liverdoctor.bean;

import android.graphics.Bitmap;

import java.io.File;

public class TiwenImageBean extends BaseBean{
    public String id="";
    public Bitmap bitmap=null;
    public File file=null;
}
