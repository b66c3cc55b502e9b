/*
 * Empty Activity subclass with no behaviour of its own.
 */
package com.norbera.unittest;

import android.app.Activity;

public class UnitTestActivity extends Activity {
}
