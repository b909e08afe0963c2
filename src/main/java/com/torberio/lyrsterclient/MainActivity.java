/*
 * Defines an Activity whose onCreate only calls the base class and sets no layout.
 */
package com.torberio.lyrsterclient;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
