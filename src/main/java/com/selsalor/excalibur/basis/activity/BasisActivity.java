/*
 * Base activity that stores itself as a Context in baseContext during onCreate, for subclasses to
 * use.
 */
package com.selsalor.excalibur.basis.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class BasisActivity extends Activity {
    protected Context baseContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until this line runs, so subclasses may read it only after calling super.onCreate.
        baseContext = this;
    }
}
