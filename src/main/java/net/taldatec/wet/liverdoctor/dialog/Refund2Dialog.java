/*
 * Shows the dl_refund2 layout with no added views or listeners; back closes it but touches outside
 * do not.
 */
package net.taldatec.wet.liverdoctor.dialog;

import android.content.Context;

import net.taldatec.wet.liverdoctor.R;
import net.taldatec.wet.liverdoctor.view.BaseDialog;

public class Refund2Dialog extends BaseDialog {

    public Refund2Dialog(Context context) {
        super(context, R.layout.dl_refund2);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
