/*
 * Base activity that builds, but does not show, a loading dialog in onCreate; subclasses show and
 * dismiss it, and must call super.onCreate before using it.
 */
package mivirel.com.yunfushipu.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Base of every screen; holds the loading dialog that screens show while a request runs.
 */
public class BaseActivity extends Activity {
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
    }
}
