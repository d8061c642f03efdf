package io.rong.imkit;

/**
 * Stand-in for RongCloud IM's io.rong.imkit.RongIM, which no registry here serves. Only the
 * members the app calls are here so far: getInstance() and logout(). Later issues add the other
 * members the app uses.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * The real call disconnects from the IM server and stops push for this device. The stand-in
     * holds no connection, so there is nothing to close.
     */
    public void logout() {
    }
}
