/*
 * Holds the single Bus shared by the process and starts plugins: initPlugin lists the classes in
 * PLUGIN_PACKAGE_NAME through ClassUtil and hands each fully qualified name to
 * SuperContainer.initSdkClass in turn.
 */
package com.fenmetix.libsupersdk.bus;

import android.app.Activity;
import android.app.Application;

import com.fenmetix.libsupersdk.sdk.SuperContainer;
import com.fenmetix.libsupersdk.util.ClassUtil;

public final class BusProvider {

    private BusProvider() {
    }

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    /**
     * The Activity overload only resolves its Application and delegates.
     */
    public static void initPlugin(Activity activity){
        Application context = activity.getApplication();
        initPlugin(context);
    }

    public static void initPlugin(Application context){

        //按包名遍历插件类, 逐个交给 SuperContainer 初始化
        String[] classes = ClassUtil.getClassesOfPackage(context,PLUGIN_PACKAGE_NAME);
        for (int i=0;i<classes.length;i++){
            // The names returned are prefixed with the package name, so SuperContainer receives
            // full class names.
            String className = PLUGIN_PACKAGE_NAME + "." + classes[i];
            SuperContainer.instance().initSdkClass(className);
        }
    }

    public static final String PLUGIN_PACKAGE_NAME = "com.fenmetix.supersdk.plugin";
}
