/*
 * Callback for each command the filter extracts, with its argument.
 */
package com.norravex.business.health.laya;

public interface OnReceiveLaYaCommandListener {
    void onReceiveLaYaCommand(LaYaCommand command, String arg);
}
