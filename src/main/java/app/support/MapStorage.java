/*
 * Persists a Map to an app-private file with Java serialization and reads it back. saveMap writes
 * the map as one object and loadMap reads that single object back. Both log through Logger2 and
 * report failure through their return value rather than by throwing.
 */
package app.support;

import static com.decryptstringmanager.DecryptString.decryptString;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class MapStorage
{
    /**
     * Returns null when the file is missing or unreadable or a class is unknown. Other exceptions,
     * such as ClassCastException when the stored object is not a HashMap, are not caught.
     */
    public static Map loadMap(String mapFileName, Context context)
    {
        Map outputMap = null;

        try
        {
            Logger2.debug(TAG, decryptString("fb7f577bcfb00ad155400993bcb6e8dec9d821c6186320e76732608cefe53dfc279f611b86fa2a4adefe5670455bcff0"), mapFileName);
            try (FileInputStream fis = context.openFileInput(mapFileName);
                 ObjectInputStream is = new ObjectInputStream(fis))
            {
                outputMap = (HashMap) is.readObject();
            }

            Logger2.debug(TAG, decryptString("d04ae557a11ae57644b56cace1fa526a377b4cd4052bd3da7785e379ed7314ce"), outputMap);
        }
        catch (IOException | ClassNotFoundException e)
        {
            Logger2.error(TAG, decryptString("fb4dd1bc9a2bee98ec18cf6d12aef9658a30260994da89a3277dd3b1edf434cf4a22df575467c77a41c7e924864a55c4"), e.getMessage());
        }

        return outputMap;
    }

    /**
     * Overwrites any existing file of that name. Returns false on IOException, which includes
     * NotSerializableException when the map or an entry can't be serialized.
     */
    public static boolean saveMap(String mapFileName, Map map, Context context)
    {
        try
        {
            Logger2.debug(TAG, decryptString("360550195a05fb7ed60aebd02a03294f33955e21964e27b2bcd28205e662ecec"), map);
            try (FileOutputStream fos = context.openFileOutput(mapFileName, Context.MODE_PRIVATE);
                 ObjectOutputStream os = new ObjectOutputStream(fos))
            {
                os.writeObject(map);
            }

            Logger2.debug(TAG, decryptString("1d8d4f228cdc69cd85e53db4a64b1fab7c221237dba2615a8802b0385e1c482fcbf4b00e93f7a59271879be67b658217"), mapFileName);

            return true;
        }
        catch (IOException e)
        {
            Logger2.error(TAG, decryptString("3220f59c38e62848c8dbfa8a9f5312e4eea8bbb3de000f664d92fadb4ea39dfdcd2574fa6a90388cabce98e41a382232"), e.getMessage());
            return false;
        }
    }

    private static final String TAG = decryptString("12625e4f3c4b8c5b50f586d09205e564");
}
