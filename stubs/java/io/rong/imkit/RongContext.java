// Stand-in for io.rong.imkit.RongContext of RongCloud IM, which no registry here serves.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for RongCloud's RongContext: the kit's application context, there once RongIM.init has
 * run and null before.
 */
public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sInstance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return sInstance;
    }
}
