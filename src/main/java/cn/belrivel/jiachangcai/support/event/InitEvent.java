package cn.belrivel.jiachangcai.support.event;

/**
 * Desc:App初始化成功
 */
public class InitEvent {

}
