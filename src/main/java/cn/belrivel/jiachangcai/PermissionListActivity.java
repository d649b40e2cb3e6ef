/*
 * Shows whether three runtime permissions (storage read, phone state, camera) are granted, as rows
 * with a title, a description and a switch-like check box. onResume rebuilds the rows from fresh
 * permission checks, so returning from system settings updates them, and tapping a row sends the
 * user to the app's settings page. The adapter built in initView is shared with initListener and
 * onResume, so initView must run before either of them.
 */
package cn.belrivel.jiachangcai;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.util.PackageUtil;
import com.welnotix.base.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PermissionListActivity extends BaseActivity {

    private TitleBar titleBar;
    private BaseQuickAdapter<PermissionItem, BaseViewHolder> adapter;

    @Override
    protected int contentView() {
        return R.layout.activity_permission_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row is bound from a PermissionItem; the grant shows through the check box's
        // selected state rather than its checked state, so the row layout's drawables decide how
        // it looks.
        adapter = new BaseQuickAdapter<PermissionItem, BaseViewHolder>(R.layout.item_permission_list) {
            @Override
            protected void convert(BaseViewHolder helper, PermissionItem item) {
                helper.setText(R.id.tvTitle, item.getTitle())
                        .setText(R.id.tvDesc, item.getDesc());
                CheckBox cbSwitch = helper.getView(R.id.cbSwitch);
                cbSwitch.setSelected(item.isOpened());
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Every row leads to the same place; the position is ignored and the user changes the
        // permission in system settings.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PackageUtil.jumpSetting(view.getContext());
            }
        });
    }

    @Override
    protected void initData() {
        titleBar.setTitle(R.string.permission_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built anew on each resume so a permission granted or revoked in settings shows when the
        // user comes back; setNewData replaces the whole list.
        List<PermissionItem> items = new ArrayList<>();
        items.add(getPermissionItem("允许存储权限的访问", "用于异常日志收集、视频、图片缓存等", Manifest.permission.READ_EXTERNAL_STORAGE));
        items.add(getPermissionItem("允许获取手机信息权限访问", "用于获取设备基本信息、进行数据统计、错误收集", Manifest.permission.READ_PHONE_STATE));
        items.add(getPermissionItem("允许相机权限的访问", "用于用户反馈等场景的图片拍摄和获取", Manifest.permission.CAMERA));
        adapter.setNewData(items);
    }

    private PermissionItem getPermissionItem(String title, String desc, String permission) {
        // Checked against the application context; only PERMISSION_GRANTED marks the item opened,
        // and any other result counts as off.
        int r = ActivityCompat.checkSelfPermission(this.getApplication(), permission);
        return new PermissionItem(title, desc, r == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Row model holding the title, the description and whether the permission was granted when it
     * was checked; it has no setters.
     */
    public static class PermissionItem {
        private String title;
        private String desc;
        private boolean isOpened;

        public PermissionItem(String title, String desc, boolean isOpened) {
            this.title = title;
            this.desc = desc;
            this.isOpened = isOpened;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isOpened() {
            return isOpened;
        }
    }
}
