package com.id.main.model;

/**
 * Base of the server replies (AddWarnDataR); nothing reads its fields yet.
 */
public class BaseR {
}
