// Stand-in for JPush's JPushInterface: sends no push, remembers the context it starts with.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    public static Context initContext;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        initContext = context;
    }
}
