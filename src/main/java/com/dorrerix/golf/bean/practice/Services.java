package com.dorrerix.golf.bean.practice;

/**
 * 服务
 */
public class Services {

}
