package com.peltafen.manager.product.data.bean;

import java.util.List;

/**
   * 一级分类bean
 */
public class OneLevelBean {
    /**
     * 分类编号
     */
    public String id;
    /**
     * 分类名字
     */
    public String name;
    /**
     * 分类排序号
     */
    public int orderList;
    /**
     * rootId
     */
    public String root;
    /**
     * 二级分类集合
     */
    public List<TwoLevelBean> children;

}
