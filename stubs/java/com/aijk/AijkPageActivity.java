package com.aijk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in screen for the aijk mall and health-station services (outside services): it shows their title. */
public class AijkPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView text = new TextView(this);
        text.setText(getTitle());
        setContentView(text);
    }
}
