/*
 * Preloads two home page lists, hot recipes and albums, from HomeApi into a process-wide
 * singleton. It hands each list to its registered listener, whether that listener arrives before
 * or after the response. Each load clears its list and finished flag, appends items in the
 * subscriber's onSuccess, then sets the flag and delivers in onComplete. Setting a listener checks
 * the flag and delivers at once if loading has already completed; otherwise the later onComplete
 * does it. Each list has its own lock, flag and listener, so the two loads run independently.
 */
package cn.belrivel.jiachangcai.manager;

import android.app.Activity;

import cn.belrivel.jiachangcai.classify.bean.RecommendRecipeListBean;
import cn.belrivel.jiachangcai.home.model.bean.HomeDataResponse;
import cn.belrivel.jiachangcai.support.api.HomeApi;

import com.welnotix.base.http.BaseSubscriber;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomePageDataManager {

    /**
     * The volatile field lets the double-checked locking in getInstance publish a fully
     * constructed instance to other threads.
     */
    private volatile static HomePageDataManager instance;

    private HomePageDataManager(){

    }

    public static HomePageDataManager getInstance(){

        if (instance == null){
            synchronized (HomePageDataManager.class){
                if (instance == null){
                    instance = new HomePageDataManager();
                }
            }
        }
        return instance;
    }

    private volatile HotRecipeListListener mHotRecipeListListener;
    private volatile AlbumListListener mAlbumListListener;

    /**
     * Each lock guards its finished flag together with its list, so clearing for a new load and
     * taking a snapshot don't interleave.
     */
    private final Object hotRecipeLock = new Object();
    private volatile boolean mIsGetHotRecipeFinish;
    private final Object albumLock = new Object();
    private volatile boolean mIsGetAlbumListFinish;

    /**
     * Registration replaces any earlier listener; passing null stops delivery, since
     * hotRecipeListCallSuccess returns early on a null listener.
     */
    public void setHotRecipeListListener(HotRecipeListListener hotRecipeListListener) {

        mHotRecipeListListener = hotRecipeListListener;

        boolean isGetHotRecipeFinish;
        synchronized (hotRecipeLock) {
            isGetHotRecipeFinish = mIsGetHotRecipeFinish;
        }
        if (isGetHotRecipeFinish){
            hotRecipeListCallSuccess();
        }
    }


    private void hotRecipeListCallSuccess() {
        // Reads the volatile field once, so the null check and the calls use the same listener
        // even if it is replaced in the meantime.
        HotRecipeListListener listener = mHotRecipeListListener;
        if (listener == null) {
            return;
        }
        List<RecommendRecipeListBean.ListBean> dataList;
        synchronized (hotRecipeLock) {
            // Copies under the lock, so the listener receives a snapshot that a later clear or
            // addAll can't change.
            dataList = new CopyOnWriteArrayList<>(mHotRecipeList);
        }
        if (!dataList.isEmpty()) {
            listener.onSuccess(dataList);
        } else {
            // An empty list at completion is reported as failure code -1 rather than as success.
            listener.onFailed(-1, "未知异常");
        }
    }
    
    public void setAlbumListListener(AlbumListListener albumListListener) {
        mAlbumListListener = albumListListener;

        boolean isGetAlbumListFinish;
        synchronized (albumLock) {
            isGetAlbumListFinish = mIsGetAlbumListFinish;
        }
        if (isGetAlbumListFinish) {
            albumListCallSuccess();
        }
    }


    private void albumListCallSuccess() {
        AlbumListListener listener = mAlbumListListener;
        if (listener == null) {
            return;
        }
        List<HomeDataResponse.ListBean> dataList;
        synchronized (albumLock) {
            dataList = new CopyOnWriteArrayList<>(mAlbumList);
        }
        if (!dataList.isEmpty()) {
            listener.onSuccess(dataList);
        } else {
            listener.onFailed(-1, "未知异常");
        }
    }

    private List<RecommendRecipeListBean.ListBean> mHotRecipeList = new CopyOnWriteArrayList<>();
    private List<HomeDataResponse.ListBean> mAlbumList = new CopyOnWriteArrayList<>();

    /**
     * Calling this again resets the previous result before the request, so a listener registered
     * in between waits for the new completion.
     */
    public void getHotRecipeList(Activity activity){
        // A new preload (a second splash in the same process) starts from an empty list.
        synchronized (hotRecipeLock) {
            mIsGetHotRecipeFinish = false;
            mHotRecipeList.clear();
        }

        // Not tied to the calling splash, which may finish before the answer arrives.
        HomeApi.getHotRecipe(4, new BaseSubscriber<RecommendRecipeListBean>((Activity) null, 0) {
            @Override
            public void onSuccess(RecommendRecipeListBean data) {

                List<RecommendRecipeListBean.ListBean> list = data.getData();
                if (mHotRecipeList != null && list != null) {
                    mHotRecipeList.addAll(list);
                }
            }

            // Errors are not acted on here; onComplete decides what the listener gets from
            // whatever the list holds.
            @Override
            public void onFailed(int code, String errorMsg) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The flag is set before delivery, so a listener registered after this point is
                // served immediately by setHotRecipeListListener.
                synchronized (hotRecipeLock) {
                    mIsGetHotRecipeFinish = true;
                }
                hotRecipeListCallSuccess();
            }
        });
    }

    /**
     * Follows the same flow as getHotRecipeList for the album list, with id forwarded to
     * HomeApi.getHomeData.
     */
    public void getAlbumList(Activity activity, String id){
        synchronized (albumLock) {
            mIsGetAlbumListFinish = false;
            mAlbumList.clear();
        }

        HomeApi.getHomeData(id,  new BaseSubscriber<HomeDataResponse>((Activity) null, 0) {
            @Override
            public void onSuccess(HomeDataResponse data) {

                List<HomeDataResponse.ListBean> list = data.getList();
                if (mAlbumList != null && list != null) {
                    mAlbumList.addAll(list);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                synchronized (albumLock) {
                    mIsGetAlbumListFinish = true;
                }
                albumListCallSuccess();
            }
        });
    }

    public interface HotRecipeListListener {
        void onSuccess(List<RecommendRecipeListBean.ListBean> list);
        void onFailed(int code, String msg);
    }

    public interface AlbumListListener {
        void onSuccess(List<HomeDataResponse.ListBean> list);
        void onFailed(int code, String msg);
    }
}
