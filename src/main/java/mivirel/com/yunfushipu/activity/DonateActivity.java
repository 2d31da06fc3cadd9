/*
 * Screen showing the donation layout, whose back control finishes it; super.onCreate runs first so
 * BaseActivity's loading dialog exists before the layout is set.
 */
package mivirel.com.yunfushipu.activity;

import android.os.Bundle;
import android.view.View;

import mivirel.com.yunfushipu.R;
import mivirel.com.yunfushipu.base.BaseActivity;

/**
 * Shows the donation picture.
 */
public class DonateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
