/*
 * A region: id for requesting its children, regionname for display.
 */
package com.peltafen.manager.view.addressselector;

/**
 * 一个地区（省、市或区县）
 */
public class AreaBean {
    public String id;
    public String regionname;
}
