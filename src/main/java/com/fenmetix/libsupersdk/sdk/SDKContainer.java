package com.fenmetix.libsupersdk.sdk;

import com.fenmetix.libsupersdk.asdk.APaySDK;
import com.fenmetix.libsupersdk.asdk.AUserSDK;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.util.LogUtil;

/**
 * SDK Container
 * <p>
 * Loads the named SDK's UserSDK and PaySDK implementations by reflection and registers them on the bus.
 * They are available via SDKContainer.instance().getUserSDK() or SDKContainer.instance().getPaySDK().
 *
 */
public class SDKContainer {

    private static SDKContainer instance = null;

    private AUserSDK mUserSDK = null;
    private APaySDK mPaySDK = null;

    /**
     * Classes are found by name: sdkName "Foo" loads com.fenmetix.libsupersdk.sdk.FooUserSDK and
     * com.fenmetix.libsupersdk.sdk.FooPaySDK. A missing class, or one that does not extend the
     * expected base, only leaves that field null, so either getter may return null. newInstance
     * needs an accessible no-arg constructor.
     */
    private SDKContainer(String sdkName) {

        //定义一个user的实现类
        Class userClass = null;
        try {
            userClass = Class.forName("com.fenmetix.libsupersdk.sdk." + sdkName + "UserSDK");
            LogUtil.d("Found UserSDK:" + userClass.getName());
        } catch (ClassNotFoundException e) {
            LogUtil.e("SDK Could Not Found.", e);
        }

        if (userClass != null && AUserSDK.class.isAssignableFrom(userClass)) {
            try {
                mUserSDK = (AUserSDK) userClass.newInstance();
                // Registration follows a successful instantiation, so a module that fails to
                // construct never receives bus events.
                BusProvider.getInstance().register(mUserSDK);
                LogUtil.d("Initialize UserSDK.");
            } catch (InstantiationException e) {
                LogUtil.e("Initialize UserSDK Error.", e);
            } catch (IllegalAccessException e) {
                LogUtil.e("Initialize UserSDK Error.", e);
            }
        }

        Class payClass = null;
        try {
            payClass = Class.forName("com.fenmetix.libsupersdk.sdk." + sdkName + "PaySDK");
            LogUtil.d("Found PaySDK:" + payClass.getName());
        } catch (ClassNotFoundException e) {
            LogUtil.e("SDK Could Not Found.", e);
        }
        if (payClass != null && APaySDK.class.isAssignableFrom(payClass)) {
            try {
                mPaySDK = (APaySDK) payClass.newInstance();
                BusProvider.getInstance().register(mPaySDK);
                LogUtil.d("Initialize UserSDK.");
            } catch (InstantiationException e) {
                LogUtil.e("Initialize PaySDK Error.", e);
            } catch (IllegalAccessException e) {
                LogUtil.e("Initialize PaySDK Error.", e);
            }
        }


    }

    /**
     * Only the first call builds the container; later calls return it and ignore their sdkName.
     */
    public static SDKContainer init(String sdkName) {
        LogUtil.d("Initialize SDKBridge.");
        if (instance == null) {
            instance = new SDKContainer(sdkName);
        }
        return instance;
    }

    /**
     * Returns null until init has been called.
     */
    public static SDKContainer instance() {
        return instance;
    }

    public APaySDK getPaySDK() {
        return mPaySDK;
    }

    public AUserSDK getUserSDK() {
        return mUserSDK;
    }
}
