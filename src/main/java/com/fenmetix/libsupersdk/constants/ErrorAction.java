/*
 * Error codes grouped by hundreds: 1xx for SDK init and login, 2xx for user and pay data, 3xx for
 * updates, 4xx for server responses; errorNo holds each number.
 */
package com.fenmetix.libsupersdk.constants;

public enum ErrorAction {
    /**
     * SDK 初始化失败
     */
    SDK_INIT_FAILED(101),

    /**
     * SDK 登录失败
     */
    SDK_LOGIN_FAILED(102),

    /**
     * 用户信息为空(未登录)
     */
    USER_INFO_NULL(201),

    /**
     * SSDKPayInfo 信息不完整
     */
    SSDKPAYINFO_INCOMPLETE(202),

    /**
     * supersdk uid 与当前用户不符
     */
    ILLEGAL_SUPERSDK_UID(203),

    /**
     * 支付信息不完整
     */
    PAY_INFO_INCOMPLETE(204),

    /**
     * 需要更新
     */
    NEED_UPDATE(301),

    /**
     * 服务器返回格式错误(或无返回)
     */
    SERVER_RESPONSE_FORMAT_ILLEGAL(401),
    /**
     * This lone semicolon ends the constant list; new constants go above it.
     */
    ;

    public final int errorNo;

    ErrorAction(int errorNo) {
        this.errorNo = errorNo;
    }
}
