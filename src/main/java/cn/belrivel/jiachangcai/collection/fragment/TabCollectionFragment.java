/*
 * Switches the collection tab between a login entry and a paged list of collected recipes.
 * showByLoginState chooses which view shows and, when someone is logged in, asks for the first
 * page through getCollectionList. Pull-to-refresh and load-more call the same method, and
 * mLoadType tells the answer whether to replace mLists or append to it. The adapter draws its rows
 * from mLists, so every change to that list is followed by notifyDataSetChanged. EventBus
 * registration in initView is paired with unregistration in onDestroyView.
 */
package cn.belrivel.jiachangcai.collection.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrivel.jiachangcai.R;
import cn.belrivel.jiachangcai.classify.activity.RecipeDetailActivity;
import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.collection.activity.AboutActivity;
import cn.belrivel.jiachangcai.support.api.CollectionApi;
import cn.belrivel.jiachangcai.support.event.LoginEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welnotix.base.base.BaseFragment;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.manager.UserManager;
import com.welnotix.base.util.GlideUtil;
import com.welnotix.base.util.ImageUtil;
import com.welnotix.base.util.ToastUtil;
import com.welnotix.base.widget.MySmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-收藏: the logged-in user's collected recipes, or a way to log in when nobody is. The list
 * follows the login state through LoginEvent and UserManager's logout event, and is fetched again
 * on each resume, so recipes collected on the detail page show up on return.
 */
public class TabCollectionFragment extends BaseFragment {

    /**
     * onLogoutEvent receives every String posted on the EventBus, so this value is what tells the
     * logout event apart from the others.
     */
    private static final String EVENT_LOGOUT_SUCCESS = "EVENT_LOGOUT_SUCCESS";

    private View mLlLogin;
    private View mFlCollection;
    private View mTvEmpty;
    private MySmartRefreshLayout mSmartRefreshLayout;
    private BaseQuickAdapter<RecommendRecipeListBean.ListBean, BaseViewHolder> mAdapter;
    private final List<RecommendRecipeListBean.ListBean> mLists = new ArrayList<>();
    /**
     * Read by onSuccess and onFailed when the answer arrives, so it has to be set before each
     * getCollectionList call.
     */
    private int mLoadType = 0; // 0 下拉刷新     1 上拉加载更多

    @Override
    protected int contentView() {
        return R.layout.frg_tab_collection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // EventBus throws if this object is registered twice, so each initView needs an
        // onDestroyView before it runs again.
        EventBus.getDefault().register(this);
        mLlLogin = findViewById(R.id.ll_login);
        mFlCollection = findViewById(R.id.fl_collection);
        mTvEmpty = findViewById(R.id.tv_empty);
        mSmartRefreshLayout = (MySmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);

        RecyclerView rv = (RecyclerView) findViewById(R.id.mRv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // Rows come from mLists, and the code changes mLists and then calls notifyDataSetChanged
        // instead of passing new data.
        mAdapter = new BaseQuickAdapter<RecommendRecipeListBean.ListBean, BaseViewHolder>(R.layout.adapter_collection_recipe, mLists) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendRecipeListBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_author, item.getAuthorname());
                ImageView iv = helper.getView(R.id.iv_img);
                GlideUtil.display(activity, ImageUtil.getBelriVelImageUrl(item.getImageid(), "!s4"), iv);
            }
        };
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(activity);
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance().jump2Login(activity);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No header is added to the adapter, so the position indexes mLists directly.
                RecommendRecipeListBean.ListBean bean = mLists.get(position);
                RecipeDetailActivity.start(activity, bean.getId(), "收藏");
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 0;
                // A refresh starts again from the first page, which a null lastId asks for.
                getCollectionList(null);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mLoadType = 1;
                // Paging continues after the last row held, so rows with ids a, b, c ask for
                // lastId "c". With no rows it asks for the first page, but mLoadType 1 still makes
                // the answer append.
                getCollectionList(mLists.isEmpty() ? null : mLists.get(mLists.size() - 1).getId());
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * MainActivity draws under a translucent status bar, as the other tabs do.
     */
    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        showByLoginState();
    }

    /**
     * Logged in: the list, fetched from its first page. Nobody logged in: the login entry, and
     * the last user's rows are dropped.
     */
    private void showByLoginState() {
        boolean isLogin = UserManager.getInstance().isLogin();
        mLlLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mFlCollection.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            mLoadType = 0;
            getCollectionList(null);
        } else {
            // notifyDataSetChanged has to follow the clear, or the list would go on showing the
            // removed rows.
            mLists.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getCollectionList(String lastId) {
        // Each request's Disposable is added to getDisposable() in onStart, so the fragment's
        // container holds every call that is still in flight.
        CollectionApi.getCollectionList(lastId, new BaseSubscriber<RecommendRecipeListBean>(this, 0) {
            @Override
            public void onStart(Disposable d) {
                getDisposable().add(d);
            }

            @Override
            public void onSuccess(RecommendRecipeListBean bean) {
                // A null data list is treated as an empty page, so the code below never
                // dereferences null.
                List<RecommendRecipeListBean.ListBean> list = bean.getData() == null ? new ArrayList<RecommendRecipeListBean.ListBean>() : bean.getData();
                // Refresh answers replace the rows, and load-more answers append to them.
                if (mLoadType == 0) {
                    mLists.clear();
                }
                mLists.addAll(list);
                mAdapter.notifyDataSetChanged();
                // The empty text follows the total held, not this page, so an empty load-more page
                // after 20 rows keeps it hidden.
                mTvEmpty.setVisibility(mLists.isEmpty() ? View.VISIBLE : View.GONE);
                // The last argument is taken from the page just received: it is true for a
                // load-more that returns [] even when mLists already holds rows.
                mSmartRefreshLayout.finish(mLoadType, true, list.isEmpty());
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtil.toast(msg);
                // On failure mLists and the adapter are left as they were, and only the refresh
                // layout is told to finish.
                mSmartRefreshLayout.finish(mLoadType, false, false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        showByLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(String event) {
        // String events other than the logout constant are ignored.
        if (EVENT_LOGOUT_SUCCESS.equals(event)) {
            showByLoginState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
