package cn.belrivel.jiachangcai.support.event;

/**
 * 登录成功
 */
public class LoginEvent {

}
