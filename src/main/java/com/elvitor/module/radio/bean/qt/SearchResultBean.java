package com.elvitor.module.radio.bean.qt;

import java.util.List;

/**
 * The open API's search answer: {"data": [{id, title, description, thumb}], errcode, errmsg}.
 * data is absent (null) when the request fails, which SearchMode checks.
 */
public class SearchResultBean {
    public List<DataBean> data;
    public int errcode;
    public String errmsg;

    public static class DataBean {
        /**
         * Boxed, so it stays null when an entry has no id.
         */
        public Long id;
        public String title;
        public String description;
        public String thumb;
    }
}
