/*
 * Scans every class entry in the installed app's dex code and returns the simple names of
 * top-level classes whose full name contains the given package string. The set merges equal simple
 * names from different packages, and the result is empty if the dex file cannot be opened.
 */
package com.fenmetix.libsupersdk.util;

import android.app.Application;
import android.util.Log;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class ClassUtil {
    public static String[] getClassesOfPackage(Application app, String packageName) {
        Set<String> list = new HashSet<String>();
        try {
            DexFile df = new DexFile(app.getPackageCodePath());//通过DexFile查找当前的APK中可执行文件
            Enumeration<String> enumeration = df.entries();//获取df中的元素  这里包含了所有可执行的类名 该类名包含了包名+类名的方式
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                // The test uses contains, not startsWith, so the package string may match anywhere
                // in the name, and names with $ are skipped. For package com.x.plugin,
                // com.x.plugin.Foo yields Foo while com.x.plugin.Foo$1 is dropped.
                if (className.contains(packageName) && !className.contains("$")) {
                    //在当前所有可执行的类里面查找包含有该包名的所有类
                    list.add(className.substring(className.lastIndexOf(".") + 1, className.length()));
                    Log.d("SuperSDK", "Plugin Name: " + className);
                }
            }
            df.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list.toArray(new String[list.size()]);    //将set转化为数组
    }
}
