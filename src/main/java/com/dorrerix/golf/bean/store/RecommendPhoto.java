package com.dorrerix.golf.bean.store;

/**
 * 推荐图片
 */
public class RecommendPhoto {
}
