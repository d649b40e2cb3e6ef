/*
 * Subclasses supply a title and loadRecipes, which must send its request with a subscriber from
 * listSubscriber; the answer then reaches showRecipes or showFailure. The first load and
 * pull-to-refresh fetch from the start, and load-more asks for the page after the last row's id.
 * mLoadType is shared between the listener that starts a request and the callback that handles the
 * answer. It decides whether the rows are replaced or extended, and which half of the refresh
 * layout is finished.
 */
package cn.belrivel.jiachangcai.classify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welnotix.base.base.BaseActivity;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * A titled list of recipes from the server, paged by the id of the last row; a row opens the
 * recipe's detail.
 */
public abstract class BaseRecipeListActivity extends BaseActivity {

    private BaseQuickAdapter<RecommendRecipeListBean.ListBean, BaseViewHolder> mAdapter;
    private TextView mTvTitle;
    private TextView mTvEmpty;
    protected MySmartRefreshLayout mSmartRefreshLayout;
    /**
     * Must be set before loadRecipes is called. An answer is applied according to the value at the
     * time it arrives.
     */
    private int mLoadType = 0; // 0 下拉刷新     1 上拉加载更多

    @Override
    protected int contentView() {
        return R.layout.act_recipe_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle = findViewById(R.id.tvTitle);
        // getListTitle runs during initView, so a subclass can rely only on what is ready then,
        // such as its intent extras.
        mTvTitle.setText(getListTitle());
        mTvEmpty = findViewById(R.id.tvEmpty);
        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<RecommendRecipeListBean.ListBean, BaseViewHolder>(R.layout.adapter_recipe_list) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendRecipeListBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_author, item.getAuthorname());
                GlideUtil.display(BaseRecipeListActivity.this, ImageUtil.getBelriVelImageUrl(item.getImageid(), "!s4"), (ImageView) helper.getView(R.id.iv_img));
            }
        };
        // The title's current text is passed on, so a title changed through setListTitle reaches
        // the detail screen.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                RecipeDetailActivity.start(this, mAdapter.getItem(position).getId(), mTvTitle.getText().toString()));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 1;
                List<RecommendRecipeListBean.ListBean> data = mAdapter.getData();
                // Example: if the rows end with id "r20", the request is for the page after r20.
                // With no rows, null is passed and the first page is requested, as on refresh.
                loadRecipes(data.isEmpty() ? null : data.get(data.size() - 1).getId());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 0;
                loadRecipes(null);
            }
        });
    }

    @Override
    protected void initData() {
        // The first load leaves mLoadType at its initial 0, so its rows replace the empty list.
        loadRecipes(null);
    }

    /** Asks the server for the page after lastId (null: the first page). */
    protected abstract void loadRecipes(String lastId);

    protected abstract String getListTitle();

    /**
     * Valid only after initView has looked up mTvTitle.
     */
    protected void setListTitle(String title) {
        mTvTitle.setText(title);
    }

    /** A subscriber that shows the page it receives; successCode is the state the call answers. */
    protected BaseSubscriber<RecommendRecipeListBean> listSubscriber(int successCode) {
        return new BaseSubscriber<RecommendRecipeListBean>(this, successCode) {
            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
            }

            @Override
            public void onSuccess(RecommendRecipeListBean bean) {
                // bean.getData() may be null, and showRecipes treats that as an empty page.
                showRecipes(bean.getData());
            }

            @Override
            public void onFailed(int code, String msg) {
                showFailure(msg);
            }
        };
    }

    protected void showRecipes(List<RecommendRecipeListBean.ListBean> list) {
        boolean empty = list == null || list.isEmpty();
        // On refresh the new list replaces the old one even when it is empty or null, which clears
        // the rows. On load-more an empty page leaves the rows alone.
        if (mLoadType == 0) {
            mAdapter.setNewData(list);
        } else if (!empty) {
            // The page is appended straight into the adapter's list, and notifyDataSetChanged then
            // redraws every row.
            mAdapter.getData().addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // The empty hint follows the rows held, not the last page. For example, a load-more that
        // returns nothing after 20 rows keeps the hint hidden.
        mTvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // Finishes the refresh or the load-more, whichever mLoadType names, as successful and with
        // whether this page came back empty.
        mSmartRefreshLayout.finish(mLoadType, true, empty);
    }

    protected void showFailure(String msg) {
        ToastUtil.toast(msg);
        mTvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // On failure the rows stay as they were, and the layout is finished as unsuccessful with
        // the empty flag false.
        mSmartRefreshLayout.finish(mLoadType, false, false);
    }
}
