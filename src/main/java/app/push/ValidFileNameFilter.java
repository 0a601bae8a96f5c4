package app.push;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A {@link FilenameFilter} which rejects empty names and names ending with a fixed suffix.
 */
class ValidFileNameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        // The emptiness check runs first, so toLowerCase is never called on null. The name is
        // lowercased before the suffix test.
        return !TextUtils.isEmpty(name) && !name.toLowerCase().endsWith(DecryptString.decryptString("51bae6cd14262bc8c048eb44d4a3ca1b"));
    }
}
