/*
 * Holds process-wide boolean flags for payment in progress, login in progress, return to desktop,
 * init result and order query. Every static method reads or writes them through one current
 * instance. resetStatus swaps in a fresh instance so all flags return to false. The flags are
 * plain fields with no locking.
 */
package com.fenmetix.libsupersdk.manager;

public class StatusManager {

    /**
     * Created eagerly when the class loads, so getInstance never sees null.
     */
    private static StatusManager instance = new StatusManager();

    // 锁定支付接口标志
    private boolean isPaying = false;

    // 锁定登录接口标志
    private boolean isLogging = false;

    // 是否切换到桌面
    private boolean isBackToDesktop = false;

    /**
     * True only after initSuccess and until initFail or resetStatus.
     */
    private boolean isInit = false;

    /**
     * Toggled by lockQueryOrder and unlockQueryOrder.
     */
    private boolean isQueryOrder = false;

    private StatusManager() {

    }

    /**
     * Private, so every caller reaches flags through the static methods and sees the instance
     * installed by the latest resetStatus.
     */
    private static StatusManager getInstance() {
        return instance;
    }

    /**
     * 清空所有状态，重置
     */
    public static void resetStatus() {
        // Replacing the object rather than clearing fields resets all five flags at once.
        instance = new StatusManager();
    }

    /**
     * 锁定支付接口标志
     */
    public static void lockPayingStatus() {
        getInstance().isPaying = true;
    }

    /**
     * 解锁支付接口标志
     */
    public static void unlockPayingStatus() {
        getInstance().isPaying = false;
    }

    /**
     * 是否正在支付
     */
    public static boolean isPaying() {
        return getInstance().isPaying;
    }

    /**
     * 锁定登录接口标志
     */
    public static void lockLoggingStatus() {
        getInstance().isLogging = true;
    }

    /**
     * 解锁登录接口标志
     */
    public static void unlockLoggingStatus() {
        getInstance().isLogging = false;
    }

    /**
     * 是否正在登录
     */
    public static boolean isLogging() {
        return getInstance().isLogging;
    }

    /**
     * 锁定切换到桌面标志
     */
    public static void lockBackToDesktopFlag() {
        getInstance().isBackToDesktop = true;
    }

    /**
     * 解锁切换到桌面标志
     */
    public static void unlockBackToDesktopFlag() {
        getInstance().isBackToDesktop = false;
    }

    /**
     * 是否切换到桌面
     */
    public static boolean isBackToDesktop() {
        return getInstance().isBackToDesktop;
    }

    public static void initSuccess() {
        getInstance().isInit = true;
    }

    public static void initFail() {
        getInstance().isInit = false;
    }

    public static boolean isInitSuccess() {
        return getInstance().isInit;
    }

    public static void lockQueryOrder() {
        getInstance().isQueryOrder = true;
    }

    public static void unlockQueryOrder() {
        getInstance().isQueryOrder = false;
    }

    public static boolean isQueryOrder() {
        return getInstance().isQueryOrder;
    }
}
