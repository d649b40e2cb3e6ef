package cn.belrivel.jiachangcai.support.event;

/**
 * 隐藏关闭广告按钮
 */
public class HideAdCloseBtnEvent {
}
