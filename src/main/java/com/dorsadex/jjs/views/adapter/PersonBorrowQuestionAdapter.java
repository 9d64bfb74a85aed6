/*
 * Shows a question-and-answer list: each question text comes from the adapter's string list, and
 * its answer is a fixed string picked by row position. Rows are recycled through a ViewHolder kept
 * in each view's tag, so the inflate branch and the reuse branch must set up the same fields.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorsadex.jjs.R;

import java.util.List;

public class PersonBorrowQuestionAdapter extends ArrayAdapter<String> {
    private Context context;

    public PersonBorrowQuestionAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.context = context;
    }


    /**
     * Builds or reuses a row, then fills the question from getItem and the answer from the
     * position switch.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // A new row is inflated without a parent and tagged with its holder; a recycled row must
        // already carry that tag or the cast fails.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_pb_quests_layout, null);
            viewHolder.question = (TextView) view.findViewById(R.id.question);
            viewHolder.answer = (TextView) view.findViewById(R.id.answer);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Questions and answers are matched only by index, so reordering the list without
        // reordering the cases pairs each question with the wrong answer.
        viewHolder.question.setText(getItem(position));
        // Six fixed answers cover positions 0 to 5.
        switch (position) {
            case 0:
                viewHolder.answer.setText("VIP\u4e13\u533a\u670d\u52a1\u662f\u793a\u4f8b\u5e73\u53f0\u4e3a\u9ad8\u7aef\u8d44\u4ea7\u4eba\u58eb\u63a8\u8350\u7684\u4e00\u6b3e\u4e13\u5c5e\u6295\u8d44\u670d\u52a1\u3002\u4eab\u53d7VIP\u670d\u52a1\u7684\u5ba2\u6237\u9884\u5b9a\u91d1\u989d10\u4e07\u5143\u8d77\u3002");
                break;
            case 1:
                viewHolder.answer.setText("\u5728VIP\u4e13\u533a\u6807\u7684\u5217\u8868\u627e\u5230\u5c5e\u4e8e\u60a8\u7684\u79c1\u4eba\u9879\u76ee\uff0c\u8f93\u5165\u4e2a\u4eba\u4e13\u5c5e\u5bc6\u7801\u5373\u53ef\u6295\u8d44\u3002\uff08\u5bc6\u7801\u5c06\u5728\u9884\u5b9a\u6210\u529f\u540e\u7531\u5ba2\u670d\u544a\u77e5\uff09");
                break;
            case 2:
                viewHolder.answer.setText("VIP\u4e13\u533a\u7684\u6807\u7684\u540c\u5176\u5b83\u4ea7\u54c1\u4e00\u6837\uff0c\u53ef\u4f7f\u7528\u52a0\u606f\u5238\u3001\u6ee1\u51cf\u5238\u53ca\u793a\u4f8b\u5e01\u3002");
                break;
            case 3:
                viewHolder.answer.setText("VIP\u4e13\u533a\u9879\u76ee\u7528\u6237\u53ef\u72ec\u4eab\u4e09\u5927\u6b8a\u8363\u5956\u52b1\uff0c\u5171\u8ba150\u5143\u793a\u4f8b\u5e01");
                break;
            case 4:
                viewHolder.answer.setText("\u82e5\u5f53\u524d\u6682\u672a\u6709\u5408\u9002\u5ba2\u6237\u6536\u76ca\u7387\u53ca\u671f\u9650\u8981\u6c42\uff0c\u5ba2\u6237\u53ef\u9009\u8d2d\u5176\u5b83\u671f\u9650\u4ea7\u54c1\u6216\u6392\u961f\u7b49\u5f85\u3002");
                break;
            case 5:
                viewHolder.answer.setText("\u79c1\u4eba\u8ba2\u5236\u7684\u6807\u7684\u4ea7\u54c1\u540c\u5176\u5b83\u7c7b\u578b\u7684\u4ea7\u54c1\u4e00\u6837\u53ef\u4ee5\u8fdb\u884c\u53d8\u73b0\u8f6c\u8ba9\u3002");
                break;
            // Positions past 5 leave the answer view untouched, so a recycled row can still show
            // the answer it had before.
            default:

                break;
        }


        return view;
    }

    /**
     * Holds the two text views found when the row was inflated.
     */
    private static class ViewHolder {
        TextView question;
        TextView answer;
    }
}
