package cn.belrivel.jiachangcai.support.event;

/**
 * 隐藏广告事件
 */
public class HideAdEvent {
}
