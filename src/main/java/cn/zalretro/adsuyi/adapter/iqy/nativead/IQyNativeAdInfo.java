/*
 * Adapts one SDK native ad into the shared native-ad model and reports its events. The constructor
 * copies the title, call-to-action, images, action type, video flag and app compliance details
 * into the base class. adapterRegisterView tags the container with this object, hands the click
 * views to the SDK and may start an exposure check. The SDK's show callback and that check both
 * end in one callExpose, guarded by the exposed flag. The container tag tells which ad object owns
 * a reused container, and releaseAdapter clears the tag, destroys the SDK ad and resets the flags.
 */
package cn.zalretro.adsuyi.adapter.iqy.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;
import cn.zalretro.adsuyi.ad.expose.ADSuyiExposeChecker;
import cn.zalretro.adsuyi.adapter.iqy.R;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.norvabex.sspsdk.IQyAppComplianceInfo;
import com.norvabex.sspsdk.IQyNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IQyNativeAdInfo extends ADNativeInfo<IQyNativeAd> implements IQyNativeAd.IQyNativeAdInteractionListener {

    public IQyNativeAdInfo(IQyNativeAd data) {
        super(data);
        if(data != null){
            setTitle(data.getTitle());
            setDesc(data.getTitle());
            // Click-through type 0 maps to action type 0, 11 to 2 and 14 to 4; any other value
            // leaves -1.
            int actionType = -1;
            if(data.getClickThroughType() == 0){
                actionType = 0;
            }else if(data.getClickThroughType() == 11){
                actionType = 2;
            }else if(data.getClickThroughType() == 14){
                actionType = 4;
            }
            setActionType(actionType);
            setCtaText(data.getButtonText());
            if(data.getIcon() != null){
                setIconUrl(data.getIcon().getHttpUrl());
            }
            // The list holds at most the single cover image URL and is set even when empty.
            List<String> imageUrlList = new ArrayList<>();
            if(data.getCoverImage() != null){
                setImageUrl(data.getCoverImage().getHttpUrl());
                imageUrlList.add(data.getCoverImage().getHttpUrl());
            }
            setImageUrlList(imageUrlList);
            // Template types 1 and 3 set both the video flag and the media-view flag.
            setIsVideo(data.getTemplateType() == 1 || data.getTemplateType() == 3);
            setHasMediaView(data.getTemplateType() == 1 || data.getTemplateType() == 3);
            setPlatformIcon(R.drawable.adsuyi_iqy_platform_icon);

            if(getAdInfo().getAppComplianceInfo() != null){
                ADSuyiAppInfo appInfo = new ADSuyiAppInfo();
                // Any exception while reading compliance data is only printed; the app info is
                // still set with the fields filled before the exception.
                try {
                    IQyAppComplianceInfo appComplianceInfo = getAdInfo().getAppComplianceInfo();
                    appInfo.setName(appComplianceInfo.getAppName());
                    List<String> fixInfoList = appComplianceInfo.getFixInfoList();
                    if(fixInfoList != null && fixInfoList.size() > 0){
                        for(int i = 0; i < fixInfoList.size(); i++){
                            String fixInfo = fixInfoList.get(i);
                            // Each fix-info entry is matched by its label prefix, which is removed
                            // to leave the developer or version value. Entries with neither label
                            // are skipped, and a later match overwrites an earlier one.
                            if(fixInfo.contains("开发者：")){
                                appInfo.setDeveloper(fixInfo.replace("开发者：", ""));
                            }else if(fixInfo.contains("版本：")){
                                appInfo.setVersion(fixInfo.replace("版本：", ""));
                            }
                        }
                    }

                    Map<String, String> linkInfoMap = appComplianceInfo.getLinkInfoMap();
                    if(linkInfoMap != null){
                        // Link URLs are copied only for the label keys present in the map.
                        if(linkInfoMap.containsKey("权限列表")){
                            appInfo.setPermissionsUrl(linkInfoMap.get("权限列表"));
                        }
                        if(linkInfoMap.containsKey("应用功能")){
                            appInfo.setDescriptionUrl(linkInfoMap.get("应用功能"));
                        }
                        if(linkInfoMap.containsKey("隐私条款")){
                            appInfo.setPrivacyUrl(linkInfoMap.get("隐私条款"));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                setAppInfo(appInfo);
            }
        }
    }

    /**
     * Set when the SDK reports a show while the container is tagged with another ad object;
     * package-private so NativeExposeListener can clear it.
     */
    boolean exposePending;

    /**
     * True once callExpose has run for this object, which keeps the exposure from being reported
     * twice.
     */
    boolean exposed;

    private ADSuyiExposeChecker exposeChecker;

    /**
     * Weak so this ad object does not keep the container alive; get() can return null after the
     * view is collected.
     */
    private WeakReference<ViewGroup> viewGroupRef;

    private void startExposeCheck(ViewGroup containerView){
        // A check starts only while a deferred show is waiting and nothing has been counted yet.
        if(!exposePending || exposed || containerView == null){
            return;
        }
        // Any earlier checker is released first, so at most one is active per ad object.
        releaseExposeChecker();
        exposeChecker = new ADSuyiExposeChecker(true, true, new NativeExposeListener(this, containerView));
        exposeChecker.startExposeCheck(containerView);
    }

    private void releaseExposeChecker(){
        if(exposeChecker != null){
            exposeChecker.releaseExposeCheck();
            exposeChecker = null;
        }
    }

    @Override
    public void adapterRegisterView(@NonNull ViewGroup containerView, View... clickViews) {
        // Runs before the null checks, so the view utility is called even when nothing gets
        // registered.
        ADSuyiViewUtil.releaseClickTouchListener(containerView, clickViews);
        if(getAdInfo() == null || containerView == null){
            return;
        }
        //标记容器当前绑定的广告对象
        containerView.setTag(R.id.adsuyi_iqy_native_info_tag, this);
        viewGroupRef = new WeakReference<>(containerView);
        // The same views are passed as both click lists; the SDK reports clicks back through this
        // object's listener methods.
        getAdInfo().registerViewForInteraction(containerView, Arrays.asList(clickViews), Arrays.asList(clickViews), new Button(containerView.getContext()), this);
        // Starts a check only if onAdShow deferred an earlier show.
        startExposeCheck(containerView);
    }

    @Nullable
    @Override
    public View getMediaView(@NonNull ViewGroup adContainer) {
        if(getAdInfo() != null){
            return getAdInfo().getAdView();
        }else{
            return null;
        }
    }

    @Override
    public void onAdShow(IQyNativeAd ad) {
        //判断容器是否已绑定其他广告对象
        ViewGroup containerView = viewGroupRef != null ? viewGroupRef.get() : null;
        Object containerTag = null;
        if(containerView != null){
            containerTag = containerView.getTag(R.id.adsuyi_iqy_native_info_tag);
        }

        //已经曝光return
        if(exposed){
            return;
        }
        //交由曝光检测触发曝光回调
        if(containerView != null && containerTag != this){
            exposePending = true;
            return;
        }

        // Reached when no container is known or the container is still tagged with this object;
        // the checker is released so it cannot report the exposure a second time.
        releaseExposeChecker();
        exposePending = false;
        exposed = true;
        callExpose();
    }

    @Override
    public void onAdButtonClick(View view, IQyNativeAd ad) {
        // Button clicks and general clicks both report through the same click callback.
        callClick();
    }

    @Override
    public void onAdClicked(View view, IQyNativeAd ad) {
        callClick();
    }

    @Override
    public void onAdClose(IQyNativeAd ad) {
        callClose();
    }

    @Override
    public void registerCloseView(View closeView) {
        if(closeView != null){
            // A new listener is attached on every call, replacing any earlier one on that view.
            closeView.setOnClickListener(new CloseClickListener(this));
        }
    }

    @Override
    public void releaseAdapter() {
        //释放容器资源
        ViewGroup containerView = viewGroupRef != null ? viewGroupRef.get() : null;
        Object containerTag = null;
        if(containerView != null){
            containerTag = containerView.getTag(R.id.adsuyi_iqy_native_info_tag);
        }
        // The tag is cleared only while this object still owns the container, so an ad that has
        // since taken the container keeps its tag.
        if(containerView != null && containerTag == this){
            containerView.setTag(R.id.adsuyi_iqy_native_info_tag, null);
        }
        if(getAdInfo() != null){
            getAdInfo().destroy();
        }
        releaseExposeChecker();
        // Both flags return to their starting values after the checker is released.
        exposePending = false;
        exposed = false;
    }
}
