// Stand-in for io.rong.imkit.IExtensionModule of RongCloud IM, which no registry here serves.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud's extension module: gives the plugins of the input bar's "+" panel.
 */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
