package com.peltafen.manager.product.data.bean;

/**
   * 二级分类bean
 */
public class TwoLevelBean {
    /**
     * 分类编号
     */
    public String id;
    /**
     * 分类名字
     */
    public String name;

}
