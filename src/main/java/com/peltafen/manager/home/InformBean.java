/*
 * One notice: its id, creation time text and title, all strings.
 */
package com.peltafen.manager.home;

public class InformBean {
    public String id;
    public String createTime;
    public String title;
}
