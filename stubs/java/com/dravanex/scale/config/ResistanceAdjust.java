// Stand-in for the QN scale SDK internals (renamed com.dravanex): ResistanceAdjust, an optional correction of the measured resistances.
package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScaleData;

public interface ResistanceAdjust {
    BleScaleData adjustResistance(BleScaleData data);
}
