package com.dorsadex.jjs.model;

import java.util.ArrayList;

/**
 * Does not extend BaseResponse. isAnswersed is a boxed Boolean that defaults to false.
 */
public class InvestStyleopicList {

    /**
     * answers : [{"title":"测试问题<1>","answer":"执拗地"}]
     * title : 投资经验
     * isAnswersed : true
     */

    public Boolean isAnswersed=false;
    /**
     * 题目种类<br/>
     */
    public ArrayList<TopicEntity> answers = new ArrayList<TopicEntity>();


    /**
     * title : 投资经验
     */

    public String title;
    public int index;

}
