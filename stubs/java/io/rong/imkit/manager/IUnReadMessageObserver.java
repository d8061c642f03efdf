// Stand-in for io.rong.imkit.manager.IUnReadMessageObserver of RongCloud IM, which no registry here serves.
package io.rong.imkit.manager;

/**
 * Stand-in for RongCloud's unread observer: told the unread total of the conversation types it was
 * registered for, when registered and whenever that total changes.
 */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
