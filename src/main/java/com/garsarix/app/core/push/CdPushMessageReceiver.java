/*
 * Subclasses the push library's message receiver without overriding any callback.
 */
package com.garsarix.app.core.push;

import cn.jpush.android.service.JPushMessageReceiver;

public final class CdPushMessageReceiver extends JPushMessageReceiver {
}
