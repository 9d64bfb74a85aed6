// Stand-in for the in-house kit's device info helper (working replacement).
package com.standard.kit.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceInfo {

    /** The device IMEI, or null when the system does not hand it out. */
    public static String initIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The SIM's IMSI, or null when the system does not hand it out. */
    public static String initIMSI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE. */
    public static String getCpuModel() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Hardware") && line.indexOf(':') > 0) {
                        return line.substring(line.indexOf(':') + 1).trim();
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // no readable cpuinfo
        }
        return Build.HARDWARE;
    }
}
