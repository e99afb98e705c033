package com.fenmetix.libsupersdk.asdk;

import android.app.Activity;

import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.model.UserInfo;
import com.fenmetix.libsupersdk.util.SDKUtil;

import java.util.Collections;
import java.util.Map;

/**
 * Base class for user SDKs. Subclasses implement login(). Login state and user info are read
 * through DataManager, not through the userInfo field.
 */
public abstract class AUserSDK {
    /**
     * 当前游戏的Activity
     */
    protected Activity mActivity = null;

    /**
     * 实体的用户信息
     */
    protected UserInfo userInfo = null;

    /**
     * 帐号绑定
     * @param userName           用户id
     * @param bindType           绑定帐号的类型
     * @param account            帐号
     * @param auth               密码
     * @param bind_result         绑定结果回调
     */
    public void doBindUser(String userName, String bindType, String account, String auth, IInfoListener bind_result) {
        // Sends an empty string as the fifth value and no extra data.
        SDKUtil.doBindUser(userName, bindType, account, auth,"" , Collections.<String, String>emptyMap(), bind_result);
    }
    /**
     * 确认帐号的绑定状态
     * @param userName        用户id
     * @param loginIdType     登录方式
     * @param loginId         帐号
     * @param token           密码
     * @param check_result  校验结果回调
     */
    public void doCheckBindStatus(String userName, String loginIdType, String loginId, String token, IInfoListener check_result) {
        SDKUtil.doCheckBindStatus(userName, loginIdType, loginId, token,  Collections.<String, String>emptyMap(), check_result);
    }

    /**
     * 校验绑定
     * @param userName        用户id
     * @param loginIdType     登录方式
     * @param verify_result 校验结果回调
     */
    public void doVerifyBindUser(String userName, String loginIdType, IInfoListener verify_result){
        // Sends the second and fourth values as empty strings, with no extra data.
        SDKUtil.doVerifyBindUser(userName, "", loginIdType, "", Collections.<String, String>emptyMap(), verify_result);
    }

    /**
     * 校验用户登陆
     *
     * @param userName      user id
     * @param token 用户的token
     */
    public void doVerifyUser(String userName, String token) {
        // Verifies with an empty sign and no extra data.
        doVerifyUser(userName, token, "", Collections.<String, String>emptyMap());
        return;
    }

    /**
     * 校验用户登陆
     *
     * @param userName      user id
     * @param token 用户的token
     * @param sign    签名
     * @param ex      附加数据
     */
    public void doVerifyUser(String userName, String token, String sign, Map<String, String> ex) {
        SDKUtil.doVerifyUser(userName, token, sign, ex);
        return;
    }

    /**
     * 获取内部的用户信息
     *
     * @return 设定的 userInfo
     */
    public UserInfo getUserInfo() {
        // Reads DataManager, not this.userInfo. The two agree only after setUserInfo.
        return DataManager.getInstance().getUserInfo();
    }

    /**
     * 初始化，将
     * 当前游戏的Activity传递给此处
     * 并设成本体的全局Activity
     *
     * @param activity
     */
    public void init(Activity activity) {
        // Has the same effect as setActivity.
        mActivity = activity;
    }

    /**
     *  初始化绑定信息
     */
    public void initBindInfo(String bindID, String loginIdType,  IInfoListener init_bindID_result){
        SDKUtil.doInitBindInfo(bindID, loginIdType, init_bindID_result);
    }

    /**
     * 是否已登录接口
     *
     * @return boolean
     */
    public boolean isLogin() {
        return DataManager.getInstance().isLogin();
    }

    /**
     * 登陆的接口
     */
    public abstract void login();

    /**
     * 设置当前游戏的 activity
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 设置userinfo
     *
     * @param userInfo userinfo
     */
    public void setUserInfo(UserInfo userInfo) {
        // The field and DataManager are set together, so getUserInfo returns what was set here.
        this.userInfo = userInfo;
        DataManager.getInstance().setUserInfo(this.userInfo);
    }
}
