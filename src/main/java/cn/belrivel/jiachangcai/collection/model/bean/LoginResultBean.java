package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * The answer to a login by verification code.
 */
public class LoginResultBean extends BaseResponse {

    private LoginBean data;

    public LoginBean getData() {
        return data;
    }
}
