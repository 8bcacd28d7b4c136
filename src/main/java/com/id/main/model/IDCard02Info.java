package com.id.main.model;

/**
 * Stored ID-card record; its fields all come from BaseUploadInfoDB.
 */
public class IDCard02Info extends BaseUploadInfoDB {
}
