/*
 * Gathers device details once, in the constructor through initData, and keeps them in fields
 * exposed by getters and setters. initData asks DeviceInfo for the IMEI, IMSI and CPU model, reads
 * the Android ID, serial, CPU ABI, wifi MAC and screen size through static helpers, and fills cell
 * ID, SMS center and country with fixed strings. openUDID is static, so every instance shares it.
 * Getters for the string ids return "" for null, while getIMEI and getIMSI fill a null with a
 * fixed constant and keep it.
 */
package com.dorsadex.jjs.model;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.standard.kit.device.DeviceInfo;

import java.lang.reflect.Method;

public class MobileInfo {

    private Context context;
    private String deviceId = "";// 设备标识 android_id
    private static String openUDID = "";// 手机的唯一设备号

    private String serial = "";// 序列号
    private String cpuInfo = "";// cpu详情
    private String wifiInfo = "";// wifi详情

    private String Language;// 语言
    private String Country;// 国家
    private String IMEI = null;
    private String IMSI = null;
    private String CellID;
    private String SMSCenter;
    private String APN;
    private String model = "";
    private int width = 0;
    private int height = 0;
    private String cpuHardware = "";


    public MobileInfo(Context context) {
        this.context = context;
        // initData runs in one try. If a step throws, the exception is printed and every later
        // step is skipped, so those fields keep their initial values ("" or 0 for most, null for
        // the rest).
        initData();
    }

    public String getDeviceId() {
        // Returns "" for null without storing it, unlike getIMEI and getIMSI.
        if (deviceId == null) {
            return "";
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOpenUDID() {
        if (openUDID == null) {
            return "";
        }
        return openUDID;
    }

    public void setOpenUDID(String openUDID) {
        MobileInfo.openUDID = openUDID;
    }

    public String getSerial() {
        if (serial == null) {
            return "";
        }
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getCpuInfo() {
        if (cpuInfo == null) {
            return "";
        }
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getWifiInfo() {
        if (wifiInfo == null) {
            return "";
        }
        return wifiInfo;
    }

    public void setWifiInfo(String wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getModel() {
        return model;
    }

    public String getCpuHardware() {
        return cpuHardware;
    }

    public void setCpuHardware(String cpuHardware) {
        this.cpuHardware = cpuHardware;
    }

    private void initData() {
        try {
            String temp = DeviceInfo.initIMEI(context);

			/* 设备唯一标识，取不到时用 wifi mac */
            if (temp == null) {
                // When DeviceInfo gives no IMEI, the wifi MAC is used. getWifiMac can return "" or
                // null, and a null here later makes getIMEI fall back to its constant.
                String mac = getWifiMac(context);
                setIMEI(mac);
            } else {
                setIMEI(temp);
            }

			/* IMSI */
            temp = DeviceInfo.initIMSI(context);
            setIMSI(temp);

			/* 手机型号 */
            setModel(android.os.Build.MODEL);

			/* 基站id */
            temp = "0";
            // Cell ID, SMS center and country are fixed strings, not read from the device.
            // initData never sets Language and APN, so they stay null until their setters are
            // called.
            setCellID(temp);

			/* 短信中心 */
            temp = "0";
            setSMSCenter(temp);

            temp = "86";
            setCountry(temp);

            getDisplayMetrics(context);

            setCpuInfo(getCpu(context));
            // Writes the shared static back through getOpenUDID, which only turns a null into "".
            setOpenUDID(getOpenUDID());
            // Calls the static getDeviceId(Context), not the no-argument getter.
            setDeviceId(getDeviceId(context));
            setSerial(getSerial(context));

            setWifiInfo(getWifiMac(context));

            setCpuHardware(DeviceInfo.getCpuModel());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setModel(String aModel) {
        model = aModel;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String aLanguage) {
        Language = aLanguage;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String aCountry) {
        Country = aCountry;
    }

    public String getIMEI() {
        if (IMEI == null) {
            // The constant is stored in IMEI, so later calls return it without the null branch.
            IMEI = "000000000000000";
        }
        return IMEI;
    }

    public void setIMEI(String aIMEI) {
        IMEI = aIMEI;
    }

    public String getIMSI() {
        if (IMSI == null) {
            IMSI = "000000000000000";
        }
        return IMSI;
    }

    public void setIMSI(String aIMSI) {
        IMSI = aIMSI;
    }

    public String getCellID() {
        return CellID;
    }

    public void setCellID(String aCellID) {
        CellID = aCellID;
    }

    public String getSMSCenter() {
        return SMSCenter;
    }

    public void setSMSCenter(String aSMSCenter) {
        SMSCenter = aSMSCenter;
    }

    public String getAPN() {
        return APN;
    }

    public void setAPN(String aAPN) {
        APN = aAPN;
    }

    /**
     * 读取分辨率，存入 width / height
     */
    public void getDisplayMetrics(Context context) {
        DisplayMetrics dm;
        try {
            dm = context.getApplicationContext().getResources()
                    .getDisplayMetrics();

            setWidth(dm.widthPixels);
            setHeight(dm.heightPixels);

        } catch (Exception e) {
        }
    }

    /****
     * 获取设备id。　
     *
     * @param context
     * @return 设备id
     */
    public static String getDeviceId(Context context) {
        // Returns "" when the lookup yields null, so callers never get null from it.
        String android_id = Settings.System.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (android_id != null) {
            return android_id;
        }

        return "";
    }

    public static String getSerial(Context context) {
        String serial = null;
        try {
            // SystemProperties is reached by reflection, and invoke ignores its first argument for
            // a static method. Any failure leaves serial null, which is then returned as "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {

        }

        if (serial != null) {
            return serial;
        }

        return "";
    }

    public static String getCpu(Context context) {
        String cpu = Build.CPU_ABI;
        return cpu;
    }


    public static String getWifiMac(Context context) {
        String macAddress = "";
        try {
            // A failed lookup or a null connection info gives "", but getMacAddress itself may
            // return null, and that null is passed on.
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) return "";
            macAddress = info.getMacAddress();
        } catch (Exception e) {
            macAddress = "";
        }
        return macAddress;
    }
}
