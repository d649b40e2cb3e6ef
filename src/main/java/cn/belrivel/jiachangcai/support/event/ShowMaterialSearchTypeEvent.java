package cn.belrivel.jiachangcai.support.event;

/**
 * 展示食材搜索方式弹窗
 */
public class ShowMaterialSearchTypeEvent {
}
