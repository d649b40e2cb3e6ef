/*
 * Activity whose sole behavior is inflating the loading page layout when it is created; everything
 * shown comes from that layout.
 */
package com.calrizo.ad.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.calrizo.R;

public class LoadingPageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calrizo_activity_loading_page);
    }
}
