/*
 * Debounces clicks across the whole app using one shared timestamp.
 */
package com.dorvovik.android.common.util;

public class ClickGuard {  
    private static long lastClickTime;   
    public synchronized static boolean isFastClick() {  
        long time = System.currentTimeMillis();     
        // A rejected click does not move lastClickTime, so the 500 ms window counts from the last
        // accepted click.
        if ( time - lastClickTime < 500) {   
            return true;   
        }   
        lastClickTime = time;   
        return false; 
        
    }
    
}
