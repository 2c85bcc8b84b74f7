/*
 * Holds shipping prices by province; each CarriageListBean pairs a province name with its price,
 * readable only through its getters.
 */
package com.peltafen.manager.shop.data.bean;

/**
 * merchant/carriage/defaultList 的结果：result.carriageList 中每个省份一条运费
 */
public class CarriageMode {

    public static class CarriageListBean {
        /**
         * price : 8.0
         * province : 北京
         */

        private double price;
        private String province;

        public String getProvince() {
            return province;
        }

        public double getPrice() {
            return price;
        }
    }
}
