/*
 * Adds nothing to BaseR and exists only as its own named type.
 */
package com.id.main.model;

public class AddWarnDataR extends BaseR {
}
