package com.dorrerix.golf.bean.store;

/**
 * 商品分类
 */
public class ProductType {
}
