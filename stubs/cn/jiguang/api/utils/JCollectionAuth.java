// Stand-in for JPush's JCollectionAuth: remembers the flag it is given.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    public static boolean auth;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }
}
