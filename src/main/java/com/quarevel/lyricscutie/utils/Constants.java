/*
 * Declares a single package name constant shared through this interface.
 */
package com.quarevel.lyricscutie.utils;

/**
 * 常量表.用来定义应用中需要的常量.
 */
public interface Constants {

	public final static String PACKAGE_NAME_CUITE = "com.lorvolia.activities";
	
}
