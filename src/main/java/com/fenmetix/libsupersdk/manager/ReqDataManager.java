/*
 * Builds request payloads for bind, login, bind-status and order-check calls. Each specific
 * builder puts its named arguments into a map under fixed snake_case keys and hands it to
 * generateReqData. generateReqData adds device, app and package details read from the DataManager
 * singleton, the app id and channel, a signature over the data map keyed by the app secret, the
 * optional extra map and the current time. DataManager must already hold its values and Activity
 * before any builder runs, because every request reads them.
 */
package com.fenmetix.libsupersdk.manager;

import com.fenmetix.libsupersdk.model.AReqData;
import com.fenmetix.libsupersdk.util.AndroidUtil;
import com.fenmetix.libsupersdk.util.EncryptUtil;
import com.fenmetix.libsupersdk.util.MetaInfMd5Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReqDataManager {

    /**
     * Null arguments are still put as keys with null values, and they become part of the signed
     * data.
     */
    public static AReqData generateBindUserData(String bindChannelId, String supersdkUid,
                                                String sdkUid, String accessToken,
                                                String refreshToken, Map<String, String> keyValueMap) {

        HashMap<String, String> hashMap = new HashMap<String, String>();

        hashMap.put("bind_channel_id", bindChannelId);
        hashMap.put("supersdk_uid", supersdkUid);
        hashMap.put("sdk_uid", sdkUid);
        hashMap.put("access_token", accessToken);
        hashMap.put("refresh_token", refreshToken);

        return generateReqData(hashMap, keyValueMap);
    }

    public static AReqData generateBindUserStatus(String bindChannelId, String appId,
                                                  String supersdkUid, String accessToken,
                                                  Map<String, String> keyValueMap) {

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("app_id", appId);
        hashMap.put("bind_channel_id", bindChannelId);
        hashMap.put("supersdk_uid", supersdkUid);
        hashMap.put("access_token", accessToken);

        return generateReqData(hashMap, keyValueMap);
    }

    public static AReqData generateCheckOrderData(String supersdkUid, String orderId,
                                                  Map<String, String> keyValueMap) {

        HashMap<String, String> hashMap = new HashMap<String, String>();

        hashMap.put("supersdk_uid", supersdkUid);
        hashMap.put("order_id", orderId);

        return generateReqData(hashMap, keyValueMap);
    }

    /**
     * Passes an empty extra map, so the request never carries an extra section.
     */
    public static AReqData generateInitBindData(String appId , String channelId) {

        Map<String, String> initDataMap = new HashMap<String, String>();
        initDataMap.put("app_id", appId);
        initDataMap.put("channel_id", channelId);

        return generateReqData(initDataMap, Collections.<String, String>emptyMap());
    }

    public static AReqData generateLoginBindData(String sdkUid, String supersdkUid,
                                                 String accessToken, String refreshToken,
                                                 Map<String, String> keyValueMap) {
        Map<String, String> dataMap = new HashMap<String, String>();

        dataMap.put("sdk_uid", sdkUid);
        dataMap.put("supersdk_uid", supersdkUid);
        dataMap.put("access_token", accessToken);
        dataMap.put("refresh_token", refreshToken);

        return generateReqData(dataMap, keyValueMap);
    }

    public static AReqData generateLoginData(String sdkUid, String accessToken,
                                             String refreshToken, Map<String, String> keyValueMap) {
        Map<String, String> dataMap = new HashMap<String, String>();

        dataMap.put("sdk_uid", sdkUid);
        dataMap.put("access_token", accessToken);
        dataMap.put("refresh_token", refreshToken);

        return generateReqData(dataMap, keyValueMap);
    }

    /**
     * A null or empty dataMap leaves data unset, and a null or empty extraMap leaves extra unset.
     * For example, generateCheckOrderData("u1", "o9", null) yields data {supersdk_uid=u1,
     * order_id=o9}, no extra, and a sign over those two entries.
     */
    public static AReqData generateReqData(Map<String, String> dataMap,
                                           Map<String, String> extraMap) {
        AReqData reqData = new AReqData() {};

        if (null != dataMap && dataMap.size() != 0) {
            reqData.setData(dataMap);
        }

        // Rebuilt on every call, so changes in DataManager show up in the next request.
        Map<String, String> commonInfos = new HashMap<String, String>();

        commonInfos.put("device_id", DataManager.getInstance().getDeviceId());
        commonInfos.put("device_version", DataManager.getInstance().getDeviceVersion());
        commonInfos.put("os_version", DataManager.getInstance().getOsVersion());
        commonInfos.put("framework_version", DataManager.getInstance().getFrameworkVersion());
        commonInfos.put("sdk_version", DataManager.getInstance().getSdkVersion());
        commonInfos.put("sdk_inner_version", DataManager.getInstance().getSdkInnerVersion());
        commonInfos.put("app_inner_version", DataManager.getInstance().getAppVersionCode());
        commonInfos.put("app_version", DataManager.getInstance().getAppVersionName());
        commonInfos.put("platform", "Android");
        // These three values are derived from the Activity held by DataManager, so it must be set.
        commonInfos.put("package_name", AndroidUtil.getPackageName(DataManager.getInstance()
                .getActivity()));
        commonInfos.put("package_sign", AndroidUtil.getCertificateSHA1Fingerprint(DataManager.getInstance()
                .getActivity()));
        commonInfos.put("package_meta_md5", MetaInfMd5Util
                .getMetaInfoMd5(DataManager.getInstance().getActivity()));

        reqData.setCommon(commonInfos);

        reqData.setAppId(DataManager.getInstance().getAppId());
        reqData.setAppChannelId(DataManager.getInstance().getAppChannelId());

        // The sign covers only the data map with the secret. Common, extra, app id and time are
        // not part of it, and data must be set before this line.
        reqData.setSign(EncryptUtil.generateSign(reqData.getData(), DataManager.getInstance().getAppSecret()));

        if (null != extraMap && extraMap.size() != 0) {
            reqData.setExtra(extraMap);
        }

        // Epoch milliseconds, taken as the last step after signing.
        reqData.setTime(System.currentTimeMillis());

        return reqData;
    }
}
