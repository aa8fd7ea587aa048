/*
 * Reads the serving cell's identity numbers from a TelephonyManager. On API 26 and above, each
 * public method looks at the one CellInfo that ListUtils.firstOrNull picks from getAllCellInfo and
 * reads a GSM or CDMA identity from it. When that list is null, or the entry is of another radio
 * type, it falls back to the legacy getCellLocation path in the private helpers. Below API 26 it
 * goes straight to those helpers. They return -1 when the location is not one of the handled
 * types.
 */
package com.pelrotor.android.util;

import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import expert.ListUtils;
import expert.NullChecks;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CellInfoUtils {
    public static final int getCellId(@NotNull TelephonyManager telephonyManager) {
        NullChecks.checkParameterNotNull(telephonyManager, "$receiver");
        int cellId;
        // getAllCellInfo is only consulted from Android O on; below that, the legacy CellLocation
        // is the only source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            CellInfo info;
            if (allCellInfo != null) {
                info = ListUtils.firstOrNull(allCellInfo);
            } else {
                info = null;
            }

            if (info instanceof CellInfoGsm) {
                CellIdentityGsm cellIdentity = ((CellInfoGsm) info).getCellIdentity();
                NullChecks.checkNotNull(cellIdentity, "info.cellIdentity");
                cellId = cellIdentity.getCid();
            } else if (info instanceof CellInfoCdma) {
                CellIdentityCdma cellIdentity = ((CellInfoCdma) info).getCellIdentity();
                NullChecks.checkNotNull(cellIdentity, "info.cellIdentity");
                cellId = cellIdentity.getBasestationId();
            } else {
                // Any other CellInfo type, or no entry at all, is not read here and defers to the
                // legacy location.
                cellId = getCellIdFromLocation(telephonyManager);
            }
        } else {
            cellId = getCellIdFromLocation(telephonyManager);
        }

        return cellId;
    }

    /**
     * Only a GSM entry yields a location area code here; a CDMA entry falls through to
     * getLacFromLocation, which returns -1 for a CdmaCellLocation.
     */
    public static final int getLocationAreaCode(@NotNull TelephonyManager telephonyManager) {
        NullChecks.checkParameterNotNull(telephonyManager, "$receiver");
        int lac;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<CellInfo> allCellInfo = telephonyManager.getAllCellInfo();
            CellInfo info;
            if (allCellInfo != null) {
                info = ListUtils.firstOrNull(allCellInfo);
            } else {
                info = null;
            }

            if (info instanceof CellInfoGsm) {
                CellIdentityGsm cellIdentity = ((CellInfoGsm) info).getCellIdentity();
                NullChecks.checkNotNull(cellIdentity, "info.cellIdentity");
                lac = cellIdentity.getLac();
            } else {
                lac = getLacFromLocation(telephonyManager);
            }
        } else {
            lac = getLacFromLocation(telephonyManager);
        }

        return lac;
    }

    private static final int getCellIdFromLocation(@NotNull TelephonyManager telephonyManager) {
        CellLocation cellLocation = telephonyManager.getCellLocation();
        int cellId;
        if (cellLocation instanceof GsmCellLocation) {
            cellId = ((GsmCellLocation) cellLocation).getCid();
        } else if (cellLocation instanceof CdmaCellLocation) {
            cellId = ((CdmaCellLocation) cellLocation).getBaseStationId();
        } else {
            // -1 means no cell is known; it also covers a null location, since instanceof is false
            // for null.
            cellId = -1;
        }

        return cellId;
    }

    private static final int getLacFromLocation(@NotNull TelephonyManager telephonyManager) {
        CellLocation cellLocation = telephonyManager.getCellLocation();
        return cellLocation instanceof GsmCellLocation ? ((GsmCellLocation) cellLocation).getLac() : -1;
    }
}
