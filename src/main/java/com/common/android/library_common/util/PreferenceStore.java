/*
 * Adds nothing to SpUtils; constructing one opens the named private preferences file.
 */
package com.common.android.library_common.util;

import android.content.Context;

/**
 * The same store as SpUtils, under the name App uses.
 */
public class PreferenceStore extends SpUtils {
    public PreferenceStore(Context context, String name) {
        super(context, name);
    }
}
