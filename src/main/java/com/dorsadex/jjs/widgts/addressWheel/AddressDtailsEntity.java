package com.dorsadex.jjs.widgts.addressWheel;

import java.util.List;

/**
 * Region data of "address.txt": every province with its cities and their districts, plus the names
 * the wheel starts on.
 */
public class AddressDtailsEntity {

    public ProvinceItemsEntity ProvinceItems;
    // Names of the province, city and district selected when the wheel first opens.
    public String regionList_provice_list;
    public String city_list;
    public String area_list;

    public static class ProvinceItemsEntity {
        public List<ProvinceEntity> regionList_provice_list;
    }

    public static class ProvinceEntity {
        public String name;
        public List<CityEntity> city_list;
    }

    public static class CityEntity {
        public String name;
        public List<String> area_list;
    }
}
