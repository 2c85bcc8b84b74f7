/*
 * Plain holder for one image path, kept in a public field.
 */
package com.peltafen.manager.product.data.bean;

public class ImageItem {
    public String path;
}
