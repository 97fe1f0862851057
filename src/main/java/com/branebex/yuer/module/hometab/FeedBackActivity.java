/*
 * Shows a feedback text box and a send button. Tapping the button with no text shows a toast
 * saying feedback cannot be empty and keeps the screen open. With any text, it shows a thank-you
 * toast and closes the screen.
 */
package com.branebex.yuer.module.hometab;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.branebex.yuer.R;
import com.branebex.yuer.module.base.BaseActivity;

public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        Button btn = findViewById(R.id.feed_back_btn);
        final EditText et = findViewById(R.id.feed_back_et);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et.getText().toString();
                // Only a zero-length string counts as empty, so text made only of spaces is
                // accepted.
                if (content.isEmpty()){
                    Toast.makeText(FeedBackActivity.this,"反馈信息不可为空",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(FeedBackActivity.this,"谢谢你的反馈, 我们会尽快处理",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    public int preferredStatusBarStyle() {
        return 2;
    }
}
