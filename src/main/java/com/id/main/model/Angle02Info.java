/*
 * Holds three angle strings taken from an array.
 */
package com.id.main.model;

public class Angle02Info {
	private String anglex, angley, anglez;

	public Angle02Info(String[] anglevalue) {
		int length = anglevalue.length;
		// An array of any other length leaves all three fields null.
		if (length == 3) {
			anglex = anglevalue[0];
			angley = anglevalue[1];
			anglez = anglevalue[2];
		}
	}

}
