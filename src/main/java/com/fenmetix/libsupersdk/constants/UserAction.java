/*
 * Enumerates user and lifecycle callback results with codes from 1001 to 1407. They are indexed by
 * code in a SparseArray that is filled once when the class loads.
 */
package com.fenmetix.libsupersdk.constants;

import android.util.SparseArray;

public enum UserAction {

    /**
     * SDK 初始化成功
     */
    INIT_SUCCESS(1001),

    /**
     * SDK 初始化失败
     */
    INIT_FAIL(1002),

    /**
     * SDK 登录成功
     */
    LOGIN_SUCCESS(1101),

    /**
     * SDK 登录失败
     */
    LOGIN_FAIL(1102),

    /**
     * SDK 切换账号成功
     */
    ACCOUNTSWITCH_SUCCESS(1201),

    /**
     * SDK 切换账号失败
     */
    ACCOUNTSWITCH_FAIL(1202),

    /**
     * SDK 游戏暂停
     */
    PAUSE_PAGE(1301),

    /**
     * SDK 游戏恢复
     */
    RESUME_PAGE(1302),

    /**
     * SDK 登录被用户取消
     */
    LOGIN_CANCEL(1401),

    /**
     * SDK 防沉迷查询
     */
    ANTIADDICTION_QUERY(1402),

    /**
     * SDK 实名制注册
     */
    REALNAME_REGISTER(1403),

    /**
     * 注销成功
     */
    LOGOUT_SUCCESS(1404),

    /**
     * 退出游戏页面
     */
    EXIT_PAGE(1405),

    /**
     * 平台进入
     */
    PLATFORM_ENTER(1406),

    /**
     * 调用渠道三方额外接口的回调
     */
    EXTEND_SDK(1407),

    ;


    /**
     * Declared before the static block, so the array already exists when the loop fills it, and
     * every enum constant has been created by then.
     */
    private static SparseArray<UserAction> map = new SparseArray<>();

    static {
        for (UserAction action : values()) {
            map.put(action.actionCode, action);
        }
    }

    public final int actionCode;

    UserAction(int actionCode) {
        this.actionCode = actionCode;
    }

    /**
     * Scans every constant linearly instead of using the map; e.g. 1405 gives true and 2001, a
     * PayAction code, gives false.
     */
    public static boolean isUserAction(int action) {
        for (UserAction a : values()) {
            if (a.actionCode == action) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for an unlisted code.
     */
    public static UserAction valueOf(int action) {
        return map.get(action);
    }
}
