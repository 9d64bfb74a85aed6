/*
 * Response listing ContractEntity rows in a list that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class ContractListEntity extends BaseResponse {
    public ArrayList<ContractEntity> contractList = new ArrayList<>();

}
