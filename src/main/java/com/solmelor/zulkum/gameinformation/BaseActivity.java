/*
 * Empty Activity subclass; adds no behaviour beyond android.app.Activity itself.
 */
package com.solmelor.zulkum.gameinformation;

import android.app.Activity;

public class BaseActivity extends Activity{
}
