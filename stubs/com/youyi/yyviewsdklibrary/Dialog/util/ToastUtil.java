// Stand-in for the com.youyi view kit's toast helper: delegates to YYSDK.toast.
package com.youyi.yyviewsdklibrary.Dialog.util;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {
    public static void err(String msg) { YYSDK.toast(YYSDK.YToastEnum.err, msg); }

    public static void warn(String msg) { YYSDK.toast(YYSDK.YToastEnum.warn, msg); }

    public static void success(String msg) { YYSDK.toast(YYSDK.YToastEnum.success, msg); }
}
