/*
 * A DexClassLoader that looks in its own dex path before asking its parent. Class names under two
 * prefixes from DecryptString.decryptString are the exception: they go straight to the usual
 * parent-first delegation.
 */
package com.huawei.hms.feature.dynamic.loader;

import android.util.Log;

import com.decryptstringmanager.DecryptString;

import dalvik.system.DexClassLoader;

/***
 *@Description ChildFirst 自定义类加载器
 ***/
public final class ChildFirstDexClassLoader extends DexClassLoader
{
    public static final String TAG = ChildFirstDexClassLoader.class.getSimpleName();

    /***
    *@Description 继承父变量
    ***/
    public ChildFirstDexClassLoader(String dexPath, String localFile, String abi, ClassLoader cl)
    {
        super(dexPath, localFile, abi, cl);
    }

    @Override
    public Class<?> loadClass(String paramString, boolean paramBoolean)
        throws ClassNotFoundException
    {
        //匹配特定前缀的类直接交给父加载器加载
        if (!paramString.startsWith(DecryptString.decryptString("281aeca7eda072f3c5a7e6dee05c8175"))
            && !paramString.startsWith(DecryptString.decryptString("1341bafc458026f70ef107dc9d5d9358")))
        {
            //子加载器优先加载
            try
            {
                // findClass searches only this loader's own dex files. A miss is logged and the
                // name falls through to super.loadClass, so a class present in both places is
                // taken from here.
                Class<?> localClassA = findClass(paramString);
                return localClassA;
            }
            catch (ClassNotFoundException e)
            {
                Log.w(TAG, DecryptString.decryptString("dc28d55681b3a7984f29081b1a35c92b43bc5f9eb664ce062e1b0d0f187f8342") + paramString);
            }
        }
        //通过父加载器优先
        Class<?> localClassB = super.loadClass(paramString, paramBoolean);
        return localClassB;
    }
}
