package cn.belrivel.jiachangcai.collection.model.bean;

import com.welnotix.base.entity.BaseResponse;

/**
 * The answer to a verification code request: its state and message only.
 */
public class VerifyCodeBean extends BaseResponse {
}
