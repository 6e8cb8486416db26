package com.dorrerix.golf.bean.practice;

/**
 * 教练
 */
public class Coaches {
}
