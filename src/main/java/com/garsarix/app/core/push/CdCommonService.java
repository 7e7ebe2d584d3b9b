/*
 * Subclasses the push library's common service without adding or overriding anything.
 */
package com.garsarix.app.core.push;

import cn.jpush.android.service.JCommonService;

public final class CdCommonService extends JCommonService {
}
