package cn.belrivel.jiachangcai.home.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * The inner ad page's switch: "open" shows its entry.
 */
public class InnerAdShowBean extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
