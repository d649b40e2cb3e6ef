// Stand-in for the JD ad network SDK (com.jd.ad.sdk), an ad service that cannot be had: a plain placeholder.
package com.jd.ad.sdk.feed;

import com.jd.ad.sdk.dl.model.JADAd;

public interface JADFeedListener extends JADAd.TemplateListener {
}
