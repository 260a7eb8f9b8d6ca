/*
 * Template base activity whose onCreate runs a fixed sequence: keep self, hand any intent extras
 * to readExtras, inflate getLayoutId, then call beforeInit, initViews, initData and setupListeners
 * in that order.
 */
package cn.vellavex.online.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class AbsActivity extends AppCompatActivity {
    private static final String TAG = "CommonActivity";
    public AbsActivity self;

    /**
     * A null bundle starts the target without extras.
     */
    public void launchActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Despite the name, this also finishes the current activity, because it delegates to
     * launchActivityAndFinish with no extras.
     */
    public void launchActivity(Class<?> cls) {
        launchActivityAndFinish(cls, null);
    }

    public void launchActivityAndFinish(Class<?> cls, Bundle bundle) {
        launchActivityWithBundle(cls, bundle);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // readExtras runs only when the intent carries extras, and it runs before setContentView,
        // so overrides must not touch views.
        if (extras != null) {
            readExtras(extras);
        }
        setContentView(getLayoutId());
        beforeInit();
        initViews();
        initData();
        setupListeners();
    }

    public void readExtras(Bundle extras) {
    }

    public void beforeInit() {
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void setupListeners();

}
