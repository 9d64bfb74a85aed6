/*
 * Response listing Borrow rows plus the contract path string; the list starts empty rather than
 * null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class BorrowList extends BaseResponse {
    public ArrayList<Borrow> borrow_info = new ArrayList<>();
    public String contract_path;// 合同信息path
}
