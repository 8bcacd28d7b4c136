/*
 * Serializable pair of a user gid and a user token, with plain accessors.
 */
package com.id.main.model;

import java.io.Serializable;

public class AutoLoginA implements Serializable {
    private String userGid;
    private String userToken;

    public String getUserGid() {
        return userGid;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserGid(String userGid) {
        this.userGid = userGid;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Single-quotes each value, as in AutoLoginA{userGid='u1', userToken='t1'}; a null field
        // prints as 'null'.
        return "AutoLoginA{" +
                "userGid='" + userGid + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
