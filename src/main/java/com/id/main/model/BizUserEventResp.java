/*
 * Holds a list of BizUserEvent entries together with a refresh interval. The two-argument
 * constructor takes both. The interval-only constructor keeps the empty ArrayList created at the
 * field, so the list stays non-null unless null is passed in or set. Each BizUserEvent holds one
 * event's integer fields (id, userId, eventType, bizStep, result, createTime, updateTime) and its
 * string fields (ids, biz type, times, title, content, url). Setters for gid, userGid, bizGid,
 * bizType, title, content and url trim surrounding whitespace and pass null through; the other
 * setters store values as given.
 */
package com.id.main.model;

import java.util.ArrayList;
import java.util.List;

public class BizUserEventResp {

    /**
     * Only the interval-only constructor keeps this initial list. The two-argument constructor and
     * setBizUserEvents store the caller's list reference itself, so later changes to that list
     * show here.
     */
    private List<BizUserEvent> bizUserEvents = new ArrayList<>();

    /**
     * A boxed Integer, so it may be null, and callers must check before unboxing.
     */
    private Integer refreshInterval;

    public BizUserEventResp(List<BizUserEvent> bizUserEvents, Integer refreshInterval) {
        this.bizUserEvents = bizUserEvents;
        this.refreshInterval = refreshInterval;
    }

    public BizUserEventResp(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public List<BizUserEvent> getBizUserEvents() {
        return bizUserEvents;
    }

    public void setBizUserEvents(List<BizUserEvent> bizUserEvents) {
        this.bizUserEvents = bizUserEvents;
    }

    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * A static nested class, so instances need no enclosing BizUserEventResp.
     */
    public static class BizUserEvent {

        private Integer id;
        private String gid;
        private String userGid;
        private Integer userId;
        private Integer eventType;
        private String bizGid;
        private String bizType;
        private Integer bizStep;
        private String startTime;
        private String endTime;
        private String dueTime;
        private String title;
        private String content;
        private String url;
        private Integer result;
        /**
         * createTime and updateTime are Integers, while startTime, endTime and dueTime are
         * strings, so the two kinds of time are read differently.
         */
        private Integer createTime;
        private Integer updateTime;


        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            // For example, " abc " becomes "abc". trim removes only leading and trailing
            // characters at or below the space character, not inner ones.
            this.gid = gid == null ? null : gid.trim();
        }

        public String getUserGid() {
            return userGid;
        }

        public void setUserGid(String userGid) {
            this.userGid = userGid == null ? null : userGid.trim();
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public Integer getEventType() {
            return eventType;
        }

        public void setEventType(Integer eventType) {
            this.eventType = eventType;
        }

        public String getBizGid() {
            return bizGid;
        }

        public void setBizGid(String bizGid) {
            this.bizGid = bizGid == null ? null : bizGid.trim();
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType == null ? null : bizType.trim();
        }

        public Integer getBizStep() {
            return bizStep;
        }

        public void setBizStep(Integer bizStep) {
            this.bizStep = bizStep;
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * Unlike the id and text setters, the time strings are stored untrimmed.
         */
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDueTime() {
            return dueTime;
        }

        public void setDueTime(String dueTime) {
            this.dueTime = dueTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title == null ? null : title.trim();
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content == null ? null : content.trim();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url == null ? null : url.trim();
        }

        public Integer getResult() {
            return result;
        }

        public void setResult(Integer result) {
            this.result = result;
        }

        public Integer getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Integer createTime) {
            this.createTime = createTime;
        }

        public Integer getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Integer updateTime) {
            this.updateTime = updateTime;
        }
    }

    @Override
    public String toString() {
        // The list prints through List.toString, which calls each entry's toString. BizUserEvent
        // does not override it, so entries show as class name and hash.
        return "BizUserEventResp{" +
                "bizUserEvents=" + bizUserEvents +
                ", refreshInterval=" + refreshInterval +
                '}';
    }
}
