/*
 * Common FragmentActivity parent of the app's screens; it adds no behavior.
 */
package com.alvenor.mldoctrans.Activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
