package cn.zalretro.adsuyi.adapter.welbetia;

import android.content.pm.PackageInfo;
import android.location.Location;

import com.welbetia.sdk.api.HXCustomController;

import java.util.List;

/**
 * Controller used once a custom source is registered with WelbetiaSYInitManager. Each call reads
 * the manager live, so later changes to the source take effect.
 */
class ManagerCustomController extends HXCustomController {

    final ADSuyiIniter initer;

    ManagerCustomController(ADSuyiIniter initer) {
        this.initer = initer;
    }


    @Override
    public String getDevOaid() {
        // May return "" when the manager's controller is null.
        return WelbetiaSYInitManager.getInstance().getOaid();
    }

    @Override
    public boolean isCanUseOaid() {
        return WelbetiaSYInitManager.getInstance().isCanUseOaid();
    }

    @Override
    public boolean isCanUseLocation() {
        return WelbetiaSYInitManager.getInstance().isCanUseLocation();
    }

    @Override
    public Location getLocation() {
        return WelbetiaSYInitManager.getInstance().getLocation();
    }

    @Override
    public boolean isCanUseAppList() {
        return WelbetiaSYInitManager.getInstance().isCanUseAppList();
    }

    @Override
    public List<PackageInfo> getInstallPackageInfoList() {
        return WelbetiaSYInitManager.getInstance().getInstallPackageInfoList();
    }

}
