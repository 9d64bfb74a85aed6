/*
 * Shows a paged message list for the current user and a type, with pull-to-refresh, and opens a
 * detail screen for a tapped message. mPage counts pages: a refresh sets it to 1, and the
 * adapter's load-more callback adds 1 before calling loadData. A response for page 1 replaces
 * mDatas and a response for any later page appends to it. The first response creates the adapter,
 * and later responses only refresh it.
 */
package com.dorsadex.jjs.views.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.MessageDetailAct;
import com.dorsadex.jjs.api.AppInfo;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.Message;
import com.dorsadex.jjs.model.MessageList;
import com.dorsadex.jjs.views.adapter.MessageListAdapter;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.views.common.PtrFrameLayout;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {

    PtrFrameLayout mPtrFrameLayout;

    RelativeLayout mContainerLayout;

    private MessageListAdapter mAdapter;
    private ArrayList<Message> mDatas = new ArrayList<>();
    /**
     * Page to request next; it starts at 1 and is sent as a string.
     */
    int mPage = 1;
    /**
     * Empty unless the one-argument constructor sets it; passed to getMessageList as its last
     * argument.
     */
    String mType = "";

    @SuppressLint("ValidFragment")
    public MessageFragment() {
    }

    @SuppressLint("ValidFragment")
	public MessageFragment(String type) {
        this.mType = type;
    }

    /**
     * Ignores the flag and returns a fragment whose type is empty.
     */
    public static MessageFragment getInstance(boolean flag) {
        return new MessageFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.container_layout, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    private void initView() {
        mContainerLayout = (RelativeLayout) mView.findViewById(R.id.container_relativelayout);
        // This PtrFrameLayout is the app's own class from views.common, and its view is added to
        // the container.
        mPtrFrameLayout = new PtrFrameLayout(getActivity());
        mContainerLayout.addView(mPtrFrameLayout.getView());
        mPtrFrameLayout.setPtrRefreshListener(new PtrFrameLayout.PtrRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                loadData();
            }
        });
    }

    public void loadData() {
        // Returns without a request when the fragment is not attached, because both the request
        // and the user id lookup need the activity.
        if (getActivity() == null) {
            return;
        }
        Log.i("TAG", "" + mPage);
        // The page is captured before the request, so the callback clears the list only when the
        // requested page was 1, even if mPage changes before the response arrives.
        final int page = mPage;
        UserApi.getMessageList(getActivity(), new RequestManager.ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                MessageList list = ((MessageList) response);
                if (page == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(list.messageList);
                // getHtmlItems runs again on every message held, including messages from earlier
                // pages.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).getHtmlItems();
                }
                loadAdapter(mDatas);
                // A page shorter than AppInfo.imageLoadThreads is treated as the last page. For
                // example, if that value were 10, a page of 7 items turns load-more off and a page
                // of 10 items leaves it on.
                if (list.messageList.size() < AppInfo.imageLoadThreads) {
                    mAdapter.canLoadMore(false);
                } else {
                    mAdapter.canLoadMore(true);
                }
                // The refresh indicator is stopped on success and on failure.
                mPtrFrameLayout.stopPtrRefresh();
            }

            @Override
            public void onFail() {
                mPtrFrameLayout.stopPtrRefresh();
            }
        }, UserSession.getUserId(getActivity()), mPage + "", mType);
    }

    private void loadAdapter(ArrayList<Message> data) {
        // The first call creates the adapter over mDatas and sets its listeners. Later calls hand
        // back the same list and notify, so the listeners are set only once.
        if(mAdapter == null){
            mAdapter = new MessageListAdapter(getActivity(), mDatas);
            mPtrFrameLayout.setAdapter(mAdapter);
            mAdapter.setLoadMoreListener(new BaseRecyclerAdapter.RecyclerAdapterListener() {
                @Override
                public void OnLoadMore() {
                    mPage += 1;
                    loadData();
                }
            });
            mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes mDatas directly, so it must match the adapter's order.
                    gotoDetailAct(mDatas.get(position));
                }
            });
        } else {
            mAdapter.setData(mDatas);
            mAdapter.notifyDataSetChanged();
        }

    }

    private void gotoDetailAct(Message message) {
        Intent intent = new Intent(getActivity(), MessageDetailAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("messageId", message.message_id);
        bundle.putString("title", message.subject);
        // The send_time.time value is formatted as text with the given pattern, and the content
        // passed is the first mContent entry as plain text.
        bundle.putString("time", DateTimeUtil.getFormatCurrentTime(message.send_time.time + "", "yyyy-MM-dd HH:mm:ss"));
        bundle.putString("content", message.mContent.get(0).getSpannableString().toString());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

}
