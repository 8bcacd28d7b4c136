/*
 * Persistent user record: as a LitePal DataSupport subclass, its private fields map to table
 * columns, and it is saved, found and deleted through the inherited methods. The class only holds
 * values; getters and setters copy them in and out without checks, and toString builds a log line
 * from the other fields.
 */
package com.id.main.model;

import org.litepal.crud.DataSupport;

/**
 * Stored user; BaseApplication.initUserInfo restores the session from it.
 */
public class UserInfoDB extends DataSupport {

    private String userToken;
    /**
     * A primitive long, so an instance whose id was never set reads 0 rather than null.
     */
    private long userID;
    private String userGID;
    /**
     * The meaning of each code is not defined in this class; it is stored and returned as given.
     */
    private int userStatus;
    private String wechatGID;
    /**
     * Primitive boolean, so a new instance starts false until it is set.
     */
    private boolean homePageGuide;
    private int freezeStatus;
    private String verifyToken;
    private boolean invited;
    private String unionId;
    private String name;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUserGID() {
        return userGID;
    }

    public void setUserGID(String userGID) {
        this.userGID = userGID;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getWechatGID() {
        return wechatGID;
    }

    public void setWechatGID(String wechatGID) {
        this.wechatGID = wechatGID;
    }

    public boolean isHomePageGuide() {
        return homePageGuide;
    }

    public void setHomePageGuide(boolean homePageGuide) {
        this.homePageGuide = homePageGuide;
    }

    public int getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(int freezeStatus) {
        this.freezeStatus = freezeStatus;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * For the log; leaves out the tokens.
     */
    @Override
    public String toString() {
        // Plain concatenation: a null String field prints as the text null, e.g. an unset name
        // gives name='null', and an unset userID prints as 0.
        return "UserInfoDB{" +
                "userID=" + userID +
                ", userGID='" + userGID + '\'' +
                ", userStatus=" + userStatus +
                ", wechatGID='" + wechatGID + '\'' +
                ", homePageGuide=" + homePageGuide +
                ", freezeStatus=" + freezeStatus +
                ", invited=" + invited +
                ", unionId='" + unionId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
