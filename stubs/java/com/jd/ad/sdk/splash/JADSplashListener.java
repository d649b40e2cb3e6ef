// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.splash;

import com.jd.ad.sdk.dl.model.JADAd;

public interface JADSplashListener extends JADAd.TemplateListener {
}
