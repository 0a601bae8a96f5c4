/*
 * A PathClassLoader with the same lookup order as ChildFirstDexClassLoader. Names under the two
 * prefixes from DecryptString.decryptString go straight to parent-first delegation, and all other
 * names are tried in this loader's own path first.
 */
package com.huawei.hms.feature.dynamic.loader;

import android.util.Log;

import com.decryptstringmanager.DecryptString;

import dalvik.system.PathClassLoader;

/***
 *@Description ChildFirst类加载器
 ***/
public final class ChildFirstPathClassLoader extends PathClassLoader {
    public static final String TAG = ChildFirstPathClassLoader.class.getSimpleName();

    /***
    *@Description 继承加载器父类变量
    ***/
    public ChildFirstPathClassLoader(String dexPath, ClassLoader parent) {
        super(dexPath, parent);
    }

    /***
    *@Description 本地加载器优先加载类
    ***/
    @Override
    public Class<?> loadClass(String paramString, boolean paramBoolean) throws ClassNotFoundException {
        //匹配特定前缀的类直接交给父类加载器加载
        if (!paramString.startsWith(DecryptString.decryptString("281aeca7eda072f3c5a7e6dee05c8175"))
            && !paramString.startsWith(DecryptString.decryptString("1341bafc458026f70ef107dc9d5d9358"))) {
            try {
                // On a miss here the warning is logged and the standard parent-first loadClass is
                // tried, so ClassNotFoundException escapes only when both lookups fail.
                Class<?> localClassA = findClass(paramString);
                return localClassA;
            } catch (ClassNotFoundException e) {
                Log.w(TAG, DecryptString.decryptString("dc28d55681b3a7984f29081b1a35c92b43bc5f9eb664ce062e1b0d0f187f8342")
                    + paramString);
            }
        }
        //其余类通过父加载类优先加载返回
        Class<?> localClassB = super.loadClass(paramString, paramBoolean);
        return localClassB;
    }
}
