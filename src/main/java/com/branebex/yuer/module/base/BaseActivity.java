package com.branebex.yuer.module.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.branebex.yuer.R;
import com.branebex.yuer.uiwidget.CommonHeader;

/**
 * Base of the app's screens: sets the status bar look and wires the common title bar.
 */
public class BaseActivity extends FragmentActivity {

    protected CommonHeader mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is a white bar with dark icons; any other value keeps the theme's bar.
        if (preferredStatusBarStyle() == 2) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Finds the title bar (id common_header) of the content layout; its back button closes the
     * screen. Call it after setContentView.
     */
    public void initTitleBar() {
        mHeader = findViewById(R.id.common_header);
        mHeader.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public int preferredStatusBarStyle() {
        return 1;
    }
}
