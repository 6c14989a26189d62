/*
 * Wraps the order list reply in two levels, data and then list, each starting as an empty object,
 * so getData().getList() on a new instance yields an empty list to iterate rather than null. A
 * reader walks from MyOrderModel to DataBean to a List of ListBean rows, and each row is a flat
 * set of strings. Both nested beans implement Serializable, and every row field is a String, so a
 * row or a whole DataBean can go through Java serialization.
 */
package com.belsara.dianda.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders of the car artist (index/index/work_order): data holds the list.
 */
public class MyOrderModel extends BaseModel {

    /**
     * setData replaces this object outright; after setData(null), getData returns null, so
     * chaining into getList only works while a non-null DataBean is stored.
     */
    private DataBean data = new DataBean();

    public MyOrderModel() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Rows stay in the order they were added or set, and the default ArrayList lets a caller
         * add rows without first calling setList.
         */
        private List<ListBean> list = new ArrayList<>();

        public DataBean() {
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * An order row: service name (stx), address, distance, time1, plate and model of the car.
         */
        public static class ListBean implements Serializable {

            /**
             * Every row field is a String, so distance and time1 keep whatever format the server
             * sends; nothing in this class parses or checks them.
             */
            private String oid = "";
            private String stx = "";
            private String address = "";
            private String distance = "";
            private String time1 = "";
            private String plate = "";
            private String model = "";

            public ListBean() {
            }

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public String getStx() {
                return stx;
            }

            public void setStx(String stx) {
                this.stx = stx;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getTime1() {
                return time1;
            }

            public void setTime1(String time1) {
                this.time1 = time1;
            }

            public String getPlate() {
                return plate;
            }

            public void setPlate(String plate) {
                this.plate = plate;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }
        }
    }
}
