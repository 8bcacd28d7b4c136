package com.id.main.model;

/**
 * EventBus message to the screens, carrying a status code.
 */
public class EventUI {

    private final int status;

    public EventUI(int status) {
        this.status = status;
    }

    public int getStaus() {
        return status;
    }
}
