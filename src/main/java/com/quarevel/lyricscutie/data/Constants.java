/*
 * Holds one shared package-name string; interface fields are implicitly public, static and final.
 */
package com.quarevel.lyricscutie.data;

public interface Constants {
	public String PACKAGE_NAME_CUITE = "com.lorvolia.activities";
}
