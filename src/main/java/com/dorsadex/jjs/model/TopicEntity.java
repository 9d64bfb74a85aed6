package com.dorsadex.jjs.model;

import java.io.Serializable;

/**
 * One answer of the investment-style questionnaire.
 */
public class TopicEntity implements Serializable {
    public String title;
    public boolean isSelect;

    public TopicEntity(String title) {
        this.title = title;
    }
}
