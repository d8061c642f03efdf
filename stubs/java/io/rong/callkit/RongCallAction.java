// Stand-in for io.rong.callkit.RongCallAction of RongCloud's call kit, which no registry here serves.
package io.rong.callkit;

/**
 * Stand-in for RongCloud's call actions, sent in the call intent's "callAction" extra by name. The
 * app only places calls.
 */
public enum RongCallAction {
    ACTION_OUTGOING_CALL;

    public String getName() {
        return name();
    }
}
