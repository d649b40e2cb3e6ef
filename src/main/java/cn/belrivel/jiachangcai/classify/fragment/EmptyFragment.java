/*
 * Fragment that only inflates the frg_empty layout through contentView; its view, data and
 * listener hooks do nothing, so it shows just that static layout.
 */
package cn.belrivel.jiachangcai.classify.fragment;

import android.os.Bundle;

import cn.belrivel.jiachangcai.R;

import com.welnotix.base.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    @Override
    protected int contentView() {
        return R.layout.frg_empty;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
