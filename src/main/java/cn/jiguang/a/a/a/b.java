/*
 * Gathers cellular cell data: serving and neighboring cell IDs, area codes, signal in dBm,
 * MCC/MNC, operator name and a network category. It delivers the data to a d callback as a
 * JSONArray of one object per cell. a(d) first fills the shared operator fields, which
 * a(int,int,int) copies into every cell object, so it must run before any object is built. On API
 * 18+ with a non-null getAllCellInfo list it builds the array at once, calls the callback and then
 * b(). Otherwise c() registers a signal listener, and access$9800 builds the array from the legacy
 * CellLocation and neighbor list, then hands it to k and notifies j_2. a() unregisters the
 * listener.
 */
package cn.jiguang.a.a.a;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b {

    /**
     * MCC, parsed from the first three digits of the network operator code; -1 until a(d) parses
     * it.
     */
    private int a_3 = -1;
    /**
     * MNC from a(String); -1 when the operator code is too short, too long or not numeric.
     */
    private int b = -1;
    /**
     * Network category name chosen in a(d) from the network type.
     */
    private String c = "";
    private String d_3 = "";
    /**
     * Operator display name; reset to "" and then refilled on each a(d) with a known location.
     */
    private String e = "";
    /**
     * May stay null if the constructor's lookup failed. Calls on it outside a try run only after
     * getCellLocation on it returned non-null, so a null here ends in a(d)'s no-location branch.
     */
    TelephonyManager f = null;
    private Context g = null;
    /**
     * Signal value that access$9800 passes as the dBm argument for the serving cell; it starts at
     * 0.
     */
    int h = 0;
    /**
     * Listener registered by c(), kept so a() can unregister it.
     */
    private c i = null;
    /**
     * Completion listener: b() prefers it over k.e(), and access$9800 calls it after delivering
     * data.
     */
    a j_2 = null;
    /**
     * Data callback stored by a(d). access$9800 calls k.a without a null check, so a non-null
     * callback must have been stored first.
     */
    d k = null;

    public b(Context context)
    {
        this.g = context;
        try
        {
            // If the lookup throws, the failure is only logged and f stays null.
            this.f = ((TelephonyManager)context.getSystemService(z[26]));
            return;
        }
        catch (Exception localException)
        {
            cn.jiguang.d.d.c(z[10], z[27], localException);
        }
    }

    /**
     * Takes the MNC as everything after the three-digit MCC: "46001" gives 1 and "310260" gives
     * 260. A string longer than six characters, or a non-numeric tail, gives -1.
     */
    private static int a(String operator)
    {
        int i = -1;
        try
        {
            int j = operator.length();
            if (j <= 6){
                i = Integer.parseInt(operator.substring(3, operator.length()));
            }
        }
        catch (Exception localException)
        {
            cn.jiguang.d.d.e(z[10], z[28], localException);
        }
        return i;
    }

    /**
     * Builds one cell object: parameter 1 is the dBm, 2 the cell or base-station ID and 3 the area
     * code (LAC, TAC or network ID). The MCC, MNC, category, operator name and d_3 come from the
     * fields set in a(d). On an exception the stack trace is printed and the partly filled object
     * is still returned.
     */
    final JSONObject a(int paramInt1, int paramInt2, int paramInt3) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put(z[8], b);
            jObject.put(z[5], paramInt2);
            jObject.put(z[0], c);
            jObject.put(z[9], paramInt1);
            jObject.put(z[7], a_3);
            jObject.put(z[4], e);
            jObject.put(z[6], paramInt3);
            jObject.put(z[1], d_3);
            String key1 = z[3];
            // Also logged, then stored as a number rather than the string built for the log line.
            long l = cn.jiguang.c.a.a.g();
            String value1 = new StringBuilder().append(l).toString();
            cn.jiguang.d.d.c(z[10], new StringBuilder().append(z[2]).append(value1).toString());

            jObject.put(key1, l);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return jObject;
    }

    // type: 0 LTE, 1 GSM, 2 CDMA, 3 WCDMA
    private JSONObject a(int dbm, int left, int right, int type){

        // Bounds the ID by cell type. LTE (0) and WCDMA (3) need an ID below 268435455, and GSM
        // (1) and CDMA (2) one below 65535. For example, a GSM cid of 65535 returns null while
        // 65534 builds an object. Callers skip null results.
        if((left<268435455&&(type==0||type==3))||(left<65535&&(type==1||type==2))){
            return a(dbm,left,right);
        }

        return null;
    }

    /**
     * Legacy path: it is static and takes its owner explicitly. It does nothing unless
     * getCellLocation returns a location. A GSM location adds (cid, lac) and a CDMA location adds
     * (base station ID, network ID), both with h as the signal. Neighbors are then appended, the
     * array goes to k.a, and j_2 is notified if set.
     */
    static void access$9800(b owner, JSONArray array) {
        CellLocation cellLocation;
        try {
            cellLocation = owner.f.getCellLocation();
        } catch (Exception localException) {
            localException.printStackTrace();
            cellLocation = null;
        }
        if (cellLocation != null) {
            try {
                JSONObject cellObject;
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation gsmLocation = (GsmCellLocation) cellLocation;
                    int cid = gsmLocation.getCid();
                    int lac = gsmLocation.getLac();
                    cellObject = owner.a(owner.h, cid, lac);
                    array.put(cellObject);
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                    int baseStationId = cdmaLocation.getBaseStationId();
                    int networkId = cdmaLocation.getNetworkId();
                    cellObject = owner.a(owner.h, baseStationId, networkId);
                    array.put(cellObject);
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            List<NeighboringCellInfo> neighbors = owner.f.getNeighboringCellInfo();
            if (neighbors != null) {
                // Neighbor RSSI is in ASU, converted as 2*ASU-113 dBm; ASU 10 gives -93. Only cids
                // below 65535 are kept.
                for (NeighboringCellInfo neighbor : neighbors) {
                    // ASU to dBm
                    int dbm = neighbor.getRssi() * 2 - 113;
                    int cid = neighbor.getCid();
                    int lac = neighbor.getLac();
                    if (cid < 65535) {
                        array.put(owner.a(dbm, cid, lac));
                    }
                }
            }
            owner.k.a(array);
            a listener = owner.j_2;
            if (listener != null) {
                listener.a();
            }
        }
    }

    /**
     * Fallback that ends a run: it calls j_2.a() when a listener is set, otherwise k.e() when a
     * callback is set. Only one of the two fires.
     */
    private void b() {	// 退路
        String str = z[10];
        String localString = z[13];
        cn.jiguang.d.d.c(str, localString);
        if (this.j_2 != null) {
            this.j_2.a();
        } else if (this.k != null) {
            this.k.e();
        }
    }

    private void c() {	// 监听信号强度
        try {
            this.i = new c(this);
            // 256 is PhoneStateListener.LISTEN_SIGNAL_STRENGTHS, so c receives signal-strength
            // updates. If registration throws, b() ends the run instead.
            this.f.listen(this.i, 256);
        } catch (Exception localException) {
            cn.jiguang.d.d.g(z[10], new StringBuilder().append(z[12]).append(localException.getMessage()).toString());
            b();
        }
    }


    public final void a() {
        cn.jiguang.d.d.c(z[10], z[11]);
        try {
            // 0 is LISTEN_NONE, which stops the updates; nothing happens if c() never registered a
            // listener.
            if ((this.f != null) && (this.i != null))
                this.f.listen(this.i, 0);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    public final void a(a listener)
    {
        this.j_2 = listener;
    }

    /**
     * Entry point. A null callback logs and goes straight to b(). With no cell location it logs
     * and ends with b(). Otherwise it fills the operator fields and either builds and delivers the
     * cell array, then calls b(), or hands off to c() and returns without calling b().
     */
    public final void a(d callback)
    {
        String message;
        String tag;
        this.k=callback;
        if (callback==null) {
            tag = z[10];
            message = z[15];
            cn.jiguang.d.d.g(tag, message);
            b();
            return;
        }
        CellLocation localCellLocation = null;
        try {
            localCellLocation = this.f.getCellLocation();
        } catch (Exception localException) {
            message = z[10];
            tag = z[23];
            cn.jiguang.d.d.e(message, tag, localException);
        }

        if (localCellLocation != null) {

            // Clears values from a previous run so a failed parse below leaves -1 or "" instead of
            // stale data.
            this.a_3 = -1;
            this.b = -1;

            this.c = "";
            this.d_3 = "";

            this.e = "";

            this.e = this.f.getNetworkOperatorName();
            int type = this.f.getNetworkType();

            message = z[20];
            tag = new StringBuilder().append(z[21]).append(type).toString();

            cn.jiguang.d.d.a(message, tag);

            String typeName;
            // Types 4, 5, 6, 7, 12 and 14 are TelephonyManager's CDMA, EVDO_0, EVDO_A, 1xRTT,
            // EVDO_B and EHRPD constants and share one name; 13 is NETWORK_TYPE_LTE; every other
            // type gets the third name.
            if ((type == 4) || (type == 7) || (type == 5) || (type == 6) || (type == 12) || (type == 14)) {
                typeName = z[19];
            } else if (type == 13) {
                typeName = z[16];
            } else {
                typeName = z[14];
            }

            message = z[20];
            tag = new StringBuilder().append(z[24]).append(typeName).toString();

            cn.jiguang.d.d.a(message, tag);

            this.c = typeName;
            this.d_3 = cn.jiguang.f.j.a(this.g, this.f.getNetworkType());

            tag = z[10];
            message = new StringBuilder().append(z[22]).append(this.c).append(z[25]).append(this.e).append(z[17]).append(this.d_3).toString();

            cn.jiguang.d.d.a(tag, message);
            try
            {
                String str = this.f.getNetworkOperator();

                // "46001" gives a_3 = 460 and b = 1. An operator code of three characters or fewer
                // leaves both at -1, and a parse failure is only printed.
                if (str.length() > 3) {
                    this.a_3 = Integer.parseInt(str.substring(0, 3));
                    this.b = a(str);
                }
            } catch (Exception localException1) {
                localException1.printStackTrace();
            }

            JSONArray info=new JSONArray();

            // getAllCellInfo is used only above API 17. On older releases, or when it returns
            // null, the listener path in c() takes over and this method returns early.
            if (Build.VERSION.SDK_INT > 17) {
                List cellArr = f.getAllCellInfo();
                if (cellArr != null) {
                    Iterator it =cellArr.iterator();
                    while (it.hasNext()) {
                        CellInfo cellInfo = (CellInfo)it.next();
                        // Each cell type maps its own ID and area accessors onto the common (dBm,
                        // id, area, type) call; unrecognized CellInfo subclasses are skipped.
                        if (cellInfo instanceof CellInfoLte) {
                            CellInfoLte cellInfoLte=(CellInfoLte)cellInfo;
                            if (Build.VERSION.SDK_INT > 17) {
                                CellSignalStrengthLte cellSignalStrengthLte=cellInfoLte.getCellSignalStrength();
                                CellIdentityLte cellIdentityLte=cellInfoLte.getCellIdentity();
                                JSONObject cellObject = a(cellSignalStrengthLte.getDbm(),cellIdentityLte.getCi(), cellIdentityLte.getTac(), 0);
                                if(cellObject!=null){
                                    info.put(cellObject);
                                }
                            }
                        } else if (cellInfo instanceof CellInfoGsm) {
                            CellInfoGsm cellInfoGsm=(CellInfoGsm)cellInfo;
                            if (Build.VERSION.SDK_INT > 17) {
                                CellSignalStrengthGsm  cellSignalStrengthGsm=cellInfoGsm.getCellSignalStrength();
                                CellIdentityGsm cellIdentityGsm=cellInfoGsm.getCellIdentity();
                                JSONObject cellObject = a(cellSignalStrengthGsm.getDbm(),cellIdentityGsm.getCid(),cellIdentityGsm.getLac(),1);
                                if(cellObject!=null)
                                info.put(cellObject);
                            }
                        } else if (cellInfo instanceof CellInfoCdma) {
                            CellInfoCdma  cellInfoCdma=(CellInfoCdma)cellInfo;
                            if (Build.VERSION.SDK_INT > 17) {
                                CellSignalStrengthCdma cellSignalStrengthCdma=cellInfoCdma.getCellSignalStrength();
                                CellIdentityCdma cellIdentityCdma=cellInfoCdma.getCellIdentity();
                                JSONObject cellObject = a(cellSignalStrengthCdma.getDbm(),cellIdentityCdma.getBasestationId(),cellIdentityCdma.getNetworkId(),2);
                                if(cellObject!=null)
                                    info.put(cellObject);
                            }

                        } else if (cellInfo instanceof CellInfoWcdma) {
                            CellInfoWcdma cellInfoWcdma=(CellInfoWcdma)cellInfo;
                            if (Build.VERSION.SDK_INT > 17) {
                                CellSignalStrengthWcdma cellSignalStrengthWcdma=cellInfoWcdma.getCellSignalStrength();
                                CellIdentityWcdma cellIdentityWcdma=cellInfoWcdma.getCellIdentity();
                                JSONObject cellObject = a(cellSignalStrengthWcdma.getDbm(),cellIdentityWcdma.getCid(),cellIdentityWcdma.getLac(),3);
                                if(cellObject!=null)
                                    info.put(cellObject);
                            }

                        }
                    }
                }else {
                    c();
                    return;
                }
            }
            else{
                c();
                return;
            }
            // Delivered even when no cell passed the filters, as an empty array; b() then still
            // runs, so a caller without j_2 gets k.e() right after k.a.
            callback.a(info);
        } else {

            tag = z[10];
            message = z[18];
            cn.jiguang.d.d.g(tag, message);
        }
        b();
    }

    /**
     * Strings used as JSON keys, log tags and log messages, looked up by position throughout the
     * class.
     */
    private static final String[] z;


    static {
        String[] decoded = new String[29];
        String encoded = "";
        int state = -1;
        int index = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int decode;
            if (length <= 1) {
                pos = 0;
                decode = 1;
            } else {
                pos = 0;
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = next % 5;
                        chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 89 : 116 : 56 : 126 : 35));
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    decode = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // Each pass stores one string at index, then moves state and index on by one.
                    // The initial state -1 takes the default branch and fills slot 0. Case 27
                    // fills the last slot, 28, publishes the array as z and leaves the loop.
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            encoded = "";
                            state = 1;
                            index = 2;
                            break;
                        case 1:
                            decoded[index] = value;
                            encoded = "";
                            state = 2;
                            index = 3;
                            break;
                        case 2:
                            decoded[index] = value;
                            encoded = "";
                            state = 3;
                            index = 4;
                            break;
                        case 3:
                            decoded[index] = value;
                            encoded = "";
                            state = 4;
                            index = 5;
                            break;
                        case 4:
                            decoded[index] = value;
                            encoded = "";
                            state = 5;
                            index = 6;
                            break;
                        case 5:
                            decoded[index] = value;
                            encoded = "";
                            state = 6;
                            index = 7;
                            break;
                        case 6:
                            decoded[index] = value;
                            encoded = "";
                            state = 7;
                            index = 8;
                            break;
                        case 7:
                            decoded[index] = value;
                            encoded = "";
                            state = 8;
                            index = 9;
                            break;
                        case 8:
                            decoded[index] = value;
                            encoded = "";
                            state = 9;
                            index = 10;
                            break;
                        case 9:
                            decoded[index] = value;
                            encoded = "";
                            state = 10;
                            index = 11;
                            break;
                        case 10:
                            decoded[index] = value;
                            encoded = "";
                            state = 11;
                            index = 12;
                            break;
                        case 11:
                            decoded[index] = value;
                            encoded = "";
                            state = 12;
                            index = 13;
                            break;
                        case 12:
                            decoded[index] = value;
                            encoded = "";
                            state = 13;
                            index = 14;
                            break;
                        case 13:
                            decoded[index] = value;
                            index = 15;
                            encoded = "";
                            state = 14;
                            break;
                        case 14:
                            decoded[index] = value;
                            index = 16;
                            state = 15;
                            encoded = "";
                            break;
                        case 15:
                            decoded[index] = value;
                            index = 17;
                            state = 16;
                            encoded = "";
                            break;
                        case 16:
                            decoded[index] = value;
                            index = 18;
                            state = 17;
                            encoded = "";
                            break;
                        case 17:
                            decoded[index] = value;
                            index = 19;
                            state = 18;
                            encoded = "";
                            break;
                        case 18:
                            decoded[index] = value;
                            index = 20;
                            state = 19;
                            encoded = "";
                            break;
                        case 19:
                            decoded[index] = value;
                            index = 21;
                            state = 20;
                            encoded = "";
                            break;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            state = 21;
                            encoded = "";
                            break;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            state = 22;
                            encoded = "";
                            break;
                        case 22:
                            decoded[index] = value;
                            index = 24;
                            state = 23;
                            encoded = "";
                            break;
                        case 23:
                            decoded[index] = value;
                            index = 25;
                            state = 24;
                            encoded = "";
                            break;
                        case 24:
                            decoded[index] = value;
                            index = 26;
                            state = 25;
                            encoded = "";
                            break;
                        case 25:
                            decoded[index] = value;
                            index = 27;
                            state = 26;
                            encoded = "";
                            break;
                        case 26:
                            decoded[index] = value;
                            index = 28;
                            state = 27;
                            encoded = "";
                            break;
                        case 27:
                            decoded[index] = value;
                            z = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            encoded = "";
                            state = 0;
                            index = 1;
                            break;
                    }
                    break;
                }
                decode = 1;
            }
        }
    }
}
