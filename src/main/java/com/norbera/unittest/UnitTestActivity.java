package com.norbera.unittest;

import android.app.Activity;

/**
 * The screen that NorbeRaMain starts when its unit test flag is set.
 */
public class UnitTestActivity extends Activity {
}
