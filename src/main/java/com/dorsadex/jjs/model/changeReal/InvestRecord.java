/*
 * One investment record: a masked investor name, a share count and a DateModel time.
 */
package com.dorsadex.jjs.model.changeReal;

import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.DateModel;

public class InvestRecord extends BaseResponse{
    public String invest_name;//投资人名称尾号 **尾号
    public String invest_amount;//投资份数
    public DateModel invest_time;//投资时间
}
