package cn.belrivel.jiachangcai.home.model.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * The ad position ids of the inner ad page.
 */
public class InnerAdScenarioBean extends BaseResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
