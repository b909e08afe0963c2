package com.torberio.lyrsterclient.tools;

import dalvik.system.DexClassLoader;

import java.io.File;

public class LoadDex {

	/**
	 * This function is used to load the class which set into 'className'.The
	 * first in the loadClass function is dexFile path,then is DexOutputDir,the
	 * last is the full package and class name.
	 */
	public static Class loadClass(String dexPath, String dexOutputDir,
			String className) {
		Class loadClass = null;
		File dexFile = new File(dexPath);
		// Returns null when the file is absent or the class is not found in it.
		if (dexFile.exists()) {
			// The app's own loader is the parent, so classes it already has resolve before those
			// in the jar.
			DexClassLoader dcl = new DexClassLoader(dexPath, dexOutputDir,
					null, LoadDex.class.getClassLoader());
			try {
				loadClass = dcl.loadClass(className);
				if (loadClass != null) {
					return loadClass;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
