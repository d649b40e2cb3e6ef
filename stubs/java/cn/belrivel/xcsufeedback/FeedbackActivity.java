// Stand-in for the XCSU feedback SDK's page (cn.belrivel.xcsufeedback), a feedback service that can't be had here.
package cn.belrivel.xcsufeedback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A plain feedback page: a text box and a send button. Sent feedback is logged with the user id,
 * as there is no feedback service to send it to.
 */
public class FeedbackActivity extends Activity {

    static final String EXTRA_USER_ID = "xcsu_feedback_user_id";

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setTextSize(18);
        title.setTextColor(0xFF222222);
        root.addView(title);

        etContent = new EditText(this);
        etContent.setHint("请输入您的意见或建议");
        etContent.setGravity(Gravity.TOP);
        etContent.setMinLines(5);
        root.addView(etContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(send);
        setContentView(root);
    }

    private void send() {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("XCSUFeedbackSDK", "feedback from " + getIntent().getStringExtra(EXTRA_USER_ID) + ": " + content);
        Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }
}
