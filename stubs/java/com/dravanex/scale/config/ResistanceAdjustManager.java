// Stand-in for the QN scale SDK internals (renamed com.dravanex): ResistanceAdjustManager (none is set unless the app sets one).
package com.dravanex.scale.config;

public class ResistanceAdjustManager {

    private static final ResistanceAdjustManager instance = new ResistanceAdjustManager();
    private ResistanceAdjust adjustAdapter;

    public static ResistanceAdjustManager getInstance() {
        return instance;
    }

    public ResistanceAdjust getAdjustAdapter() {
        return adjustAdapter;
    }

    public void setAdjustAdapter(ResistanceAdjust adjustAdapter) {
        this.adjustAdapter = adjustAdapter;
    }
}
