package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * 与 {@link PendingIntent} 相关的工具函数。
 * S版中PendingIntent需要明确可变性
 */
public abstract class PendingIntentFlags {
    /** 如果当前API版本是S版或以上，代表PendingIntent可变。 */
    public static final int mutableFlag =
            Build.VERSION.SDK_INT >= 31
                    || Build.VERSION.SDK_INT >= 30
                            && Build.VERSION.CODENAME.length() == 1
                            && Build.VERSION.CODENAME.charAt(0) >= 'S'
                            && Build.VERSION.CODENAME.charAt(0) <= 'Z'
                    ? PendingIntent.FLAG_MUTABLE
                    : 0;
}
