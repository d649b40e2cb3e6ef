package cn.belrivel.jiachangcai.support.api;

import com.welnotix.base.entity.BaseResponse;
import com.welnotix.base.http.BaseSubscriber;
import com.welnotix.base.http.HttpManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.Result;

/**
 * Runs a call of the Api classes: the request on the io scheduler, the answer into the subscriber on the main
 * thread.
 */
final class ApiCall {

    private ApiCall() {
    }

    static <S> S service(Class<S> service) {
        return HttpManager.getInstance().getRetrofit().create(service);
    }

    static <T extends BaseResponse> void run(Observable<Result<T>> call, BaseSubscriber<T> subscriber) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
