/*
 * Reads device, SIM and network details through Android system services for display or logging. An
 * instance keeps the Context and a TelephonyManager from its constructor and serves the phone
 * number, an operator name derived from the subscriber id and a multi-line dump of telephony
 * fields. Static helpers return the IMEI, log and return a dump of Build fields, and report
 * whether an active network is available, showing a toast when it is not. Of all the methods, only
 * getOperatorName catches exceptions.
 */
package com.dorvovik.android.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

public class PhoneInfo {
    private static String TAG = "PhoneInfo";
    /**
     * Kept so that getDeviceInfo can fetch its own TelephonyManager; the instance holds this
     * reference for its whole lifetime.
     */
    private Context context;
    private TelephonyManager telephonyManager;
    /**
     * Set as a side effect of getOperatorName and left at the last value read; no other method
     * reads it.
     */
    private String subscriberId;

    public PhoneInfo(Context context) {

        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    }
    /**
     * 得到本机号码
     */
    public String getPhoneNumber(){
        return telephonyManager.getLine1Number();
    }

    /**
     * 得到运营商 
     */
    public String getOperatorName(){
    	// Returned unchanged when the id matches none of the prefixes below or when reading it
    	// fails.
    	String operatorName = "N/A";
        try {
        	  // 国际移动用户识别码
        	subscriberId = telephonyManager.getSubscriberId();
        	System.out.println(subscriberId);
        	 // A null subscriber id throws NullPointerException here, which the catch below turns
        	 // into the N/A result; otherwise the first matching prefix decides the name.
        	 if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
        		 
                 operatorName = "中国移动";
                  
            } else if (subscriberId.startsWith("46001")) {
            	
            	 operatorName = "中国联通";
            	 
            } else if (subscriberId.startsWith("46003")) {
            	
            	 operatorName = "中国电信";
            	 
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operatorName; //获得运营商名称
    }

    /**
     * 得到手机信息
     */
    public String getDeviceInfo(){
        // Fetches a TelephonyManager from the stored Context instead of using the field set in the
        // constructor.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
        StringBuilder sb = new StringBuilder();
        // Every entry starts with a newline, so the text begins with an empty line; null values
        // print as the word null.
        sb.append("\nDeviceId(IMEI) = " + tm.getDeviceId()); 
        sb.append("\nDeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion()); 
        sb.append("\nLine1Number = " + tm.getLine1Number()); 
        sb.append("\nNetworkCountryIso = " + tm.getNetworkCountryIso()); 
        sb.append("\nNetworkOperator = " + tm.getNetworkOperator()); 
        sb.append("\nNetworkOperatorName = " + tm.getNetworkOperatorName()); 
        // Network type, phone type and SIM state are int codes, appended as plain numbers rather
        // than names.
        sb.append("\nNetworkType = " + tm.getNetworkType());
        sb.append("\nPhoneType = " + tm.getPhoneType()); 
        sb.append("\nSimCountryIso = " + tm.getSimCountryIso()); 
        sb.append("\nSimOperator = " + tm.getSimOperator()); 
        sb.append("\nSimOperatorName = " + tm.getSimOperatorName()); 
        sb.append("\nSimSerialNumber = " + tm.getSimSerialNumber()); 
        sb.append("\nSimState = " + tm.getSimState()); 
        sb.append("\nSubscriberId(IMSI) = " + tm.getSubscriberId()); 
        sb.append("\nVoiceMailNumber = " + tm.getVoiceMailNumber()); 
        return  sb.toString();
    }

    /**
     * 获取手机IMEI
     */

	public static String getImei(Context context) {
		// Static, so it needs a Context passed in and uses no PhoneInfo instance.
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

	}


    /**
     * 记录并返回设备构建信息
     * @param TAG 日志标签
     * @return 构建信息文本
     */


    @SuppressLint("NewApi")
	public static String logBuildInfo(String TAG) {

         // The TAG parameter shadows the static field, so the Build dump is logged under the
         // caller's tag.
         StringBuilder sb = new StringBuilder();

         String pd = Build.PRODUCT;
         sb.append("PRODUCT ").append(pd).append("\n");
         String brd = Build.BOARD;
         sb.append("BOARD ").append(brd).append("\n");
         String bloder = Build.BOOTLOADER;
             sb.append("BOOTLOADER ").append(bloder).append("\n");
         String brand = Build.BRAND;
         sb.append("BRAND ").append(brand).append("\n");
             String cpuabi = Build.CPU_ABI;
             sb.append("CPU_ABI ").append(cpuabi).append("\n");
         String cpuabi2 = Build.CPU_ABI2;
         sb.append("CPU_ABI2 ").append(cpuabi2).append("\n");
             String device = Build.DEVICE;
             sb.append("DEVICE ").append(device).append("\n");
         String display = Build.DISPLAY;
         sb.append("DISPLAY ").append(display).append("\n");
             String fp = Build.FINGERPRINT;
             sb.append("FINGERPRINT ").append(fp).append("\n");
         String hardware = Build.HARDWARE;
         sb.append("HARDWARE ").append(hardware).append("\n");
             String host = Build.HOST;
             sb.append("HOST ").append(host).append("\n");
         String id = Build.ID;
         sb.append("ID ").append(id).append("\n");
             String mf =Build.MANUFACTURER;
             sb.append("MANUFACTURER ").append(mf).append("\n");
         String model = Build.MODEL;
         sb.append("MODEL ").append(model).append("\n");
             String product = Build.PRODUCT;
             sb.append("PRODUCT ").append(product).append("\n");
         String radio = Build.RADIO;
         sb.append("RADIO ").append(radio).append("\n");
             String serial = Build.SERIAL;
             sb.append("SERIAL ").append(serial).append("\n");
         String tags = Build.TAGS;
         sb.append("TAGS ").append(tags).append("\n");
             String time = Build.TIME + "";
             sb.append("TIME ").append(time).append("\n");
         String type = Build.TYPE;
         sb.append("TYPE ").append(type).append("\n");
             String user = Build.USER;
             sb.append("USER ").append(user).append("\n");
         // Logs the same text at info level that the method returns.
         Log.i(TAG, sb.toString());
         return sb.toString();

    }


    /**
     * Returns true only when an active network exists and reports itself available; in every other
     * case it shows a toast and returns false, so it must run on a thread that can show a Toast.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which leads to the short
        // toast in the else branch.
        if (networkInfo != null) {  
            if (networkInfo.isAvailable()) {  
            result = true;
            } else {  
                // Reached only when isAvailable() was false, so the first line of this message
                // always reads 不可用; the second line reports isConnected().
                StringBuilder sb=new StringBuilder();  
                sb.append("当前网络: ");  
                if (networkInfo.isAvailable()) {  
                    sb.append("可用");    
                } else {  
                    sb.append("不可用");    
                }
                sb.append("\n");    
                sb.append("网络: ");  
                if (networkInfo.isConnected()) {  
                    sb.append("连接");    
                } else {  
                    sb.append("未连接");    
                }  
                sb.append("\n");  
                Log.i(TAG, sb.toString());
                Toast.makeText(context, sb, 1000).show();
            }  
        } else {
            Toast.makeText(context, "当前网络：不可用", 1000).show();
        }

        return result;  
    }



}
