/*
 * Singleton created on first use, holding one flag for user-center support; the flag starts true
 * and changes only through setSupportedUserCenter.
 */
package com.fenmetix.libsupersdk.manager;

public class InterfaceManager {
    private static InterfaceManager instance = null;
    private boolean isSupportedUserCenter = true;

    private InterfaceManager(){}

    public static InterfaceManager getInstance(){
        // The class lock makes concurrent first calls share one instance.
        synchronized (InterfaceManager.class){
            if(instance == null){
                instance = new InterfaceManager();
            }

            return instance;
        }
    }

    public boolean isSupportedUserCenter(){
        return isSupportedUserCenter;
    }

    public void setSupportedUserCenter(boolean isSupported){
        isSupportedUserCenter = isSupported;
    }
}
