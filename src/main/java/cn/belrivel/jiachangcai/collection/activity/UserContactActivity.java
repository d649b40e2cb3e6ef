/*
 * Shows the contact page from the act_user_contact layout, where the ivBack view closes the
 * activity, and start opens it from any Context.
 */
package cn.belrivel.jiachangcai.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.base.BaseActivity;

/**
 * 联系我们
 */
public class UserContactActivity extends BaseActivity {

    @Override
    protected int contentView() {
        return R.layout.act_user_contact;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        // ivBack has to be in act_user_contact, or setOnClickListener runs on null here and
        // throws.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserContactActivity.class);
        context.startActivity(intent);
    }
}
