/*
 * Models the region picker's three levels: a province holds its cities and each city holds its
 * counties, with every list starting empty. Only the province level implements IPickerViewData,
 * whose getPickerViewText gives the label the picker shows for that item. City and County expose
 * only their name getters.
 */
package com.belsara.dianda.mvp.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the region picker (assets country.json), with its cities and their counties.
 * The picker shows getPickerViewText.
 */
public class ProvinceBean extends BaseModel implements IPickerViewData {

    private String province_name = "";
    /**
     * A county is reached by index at each level: province i, then getCitys().get(j), then
     * getCountys().get(k). An index past the end of a list throws IndexOutOfBoundsException.
     */
    private List<City> citys = new ArrayList<>();

    public ProvinceBean() {
    }

    @Override
    public String getPickerViewText() {
        return province_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }

    public static class City {

        private String city_name = "";
        private List<County> countys = new ArrayList<>();

        public City() {
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public List<County> getCountys() {
            return countys;
        }

        public void setCountys(List<County> countys) {
            this.countys = countys;
        }
    }

    public static class County {

        private String county_name = "";

        public County() {
        }

        public String getCounty_name() {
            return county_name;
        }

        public void setCounty_name(String county_name) {
            this.county_name = county_name;
        }
    }
}
