// Stand-in for io.rong.imkit.RongExtensionManager of RongCloud IM, which no registry here serves.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud's extension manager: the registered extension modules, whose plugins the
 * input bar (RongExtension) lists when its "+" is tapped.
 */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> mModules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** Called by RongIM.init: the kit starts with its default module only. */
    void start() {
        mModules.clear();
        mModules.add(new DefaultExtensionModule());
    }

    /** A copy, so a caller may unregister while going through it. */
    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(mModules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (!mModules.contains(module)) {
            mModules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }
}
