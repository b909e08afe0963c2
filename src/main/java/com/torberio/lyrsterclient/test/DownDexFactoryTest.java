/*
 * Instrumented test that downloads the parser jar from a fixed server path into app storage and
 * logs the result code.
 */
package com.torberio.lyrsterclient.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.torberio.lyrsterclient.tools.DownDexFactory;

public class DownDexFactoryTest extends AndroidTestCase {
	
	public void testDownDex(){
		int result=-1;
		result=DownDexFactory.downDex("dexserver.example/bak/test",
				getContext());
		Log.i("DownDex", ""+result);
	}

}
