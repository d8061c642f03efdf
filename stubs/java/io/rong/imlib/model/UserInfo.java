// Stand-in for io.rong.imlib.model.UserInfo of RongCloud IM, which no registry here serves.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for RongCloud's UserInfo: the name the conversation shows for a user id (the
 * stand-in shows no portraits).
 */
public class UserInfo {

    private final String userId;
    private final String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
