/*
 * ArrayAdapter that also keeps the list it was built with and returns it unchanged from getList,
 * for callers that need the backing data.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class MyAdapter extends ArrayAdapter{

    private List list;

    public MyAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.list=objects;

    }

    public List getList(){
        return list;
    }

}
