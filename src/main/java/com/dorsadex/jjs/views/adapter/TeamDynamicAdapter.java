/*
 * Binds team activity records into timeline rows of a RecyclerView, each showing the record's
 * text, its formatted creation time, a type icon and an action button. onBindContentViewHolder
 * reads the record's oper_flag and oper_type to pick the button's visibility, background and
 * label, writes that label and a clickItem code back onto the model, and then a switch on
 * clickItem attaches the click handler. Handlers either open another screen or send a request
 * whose response calls the onRefresh listener so the host can reload. The host supplies
 * in_team_flag and the refresh listener, which binding and handlers read later.
 */
package com.dorsadex.jjs.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.activities.CommdityDetailAct;
import com.dorsadex.jjs.activities.MarkDetailActivity;
import com.dorsadex.jjs.activities.TeamGotoAddAct;
import com.dorsadex.jjs.activities.TeamGroupAct;
import com.dorsadex.jjs.activities.TeamInvestFriendsAct;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;
import com.dorsadex.jjs.httpService.ParamAdapter;
import com.dorsadex.jjs.httpService.ReqOperate;
import com.dorsadex.jjs.httpService.TeamHttpClient;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.ClaimCouponAgressBean;
import com.dorsadex.jjs.model.CommdityList;
import com.dorsadex.jjs.model.DynamicAgreeModel;
import com.dorsadex.jjs.model.DynamicModel;
import com.dorsadex.jjs.model.GetTaskRewardModel;
import com.dorsadex.jjs.views.common.BaseRecyclerAdapter;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.format.DateTimeUtil;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter whose row layout comes from getResourceId and whose holders come from
 * onCreateItemHolderViewHolder; the base class drives those two hooks and onBindContentViewHolder.
 */
public class TeamDynamicAdapter extends BaseRecyclerAdapter<DynamicModel> {
    private boolean isagree;
    /**
     * Same list reference given to the constructor; used only to find the last position for the
     * bottom divider, so in-place changes to that list are seen here without resetting.
     */
    private ArrayList<DynamicModel> mDynamicContent;
    /**
     * Listener called after agree, reward and coupon requests respond, so the host can reload the
     * list; cases 4, 5, 11 and 12 call it without a null check, so it has to be set before those
     * buttons are tapped.
     */
    private onRefresh monRefresh;
    /**
     * Read with equals() when oper_flag is 1 and oper_type is 1, 3 or 7, so it must be set through
     * setIn_team_flag before such a row binds; "1" enables the invite buttons and greys out the
     * type 1 button.
     */
    private String in_team_flag;

    /**
     * One request object for the whole adapter; the case 12 handler overwrites its userId and
     * exchange_id on every tap before turning it into parameters.
     */
    private ReqOperate reqOperate;

    /**
     * reqOperate is built from mContext after super(), which relies on the base constructor having
     * stored the context first.
     */
    public TeamDynamicAdapter(Context context, ArrayList<DynamicModel> DynamicList) {
        super(context, DynamicList);
        mDynamicContent = DynamicList;
        reqOperate = new ReqOperate(mContext);
    }

    /**
     * Callback the host implements to reload data after a row action has been processed.
     */
    public interface onRefresh {
        public void OnRefresh();
    }

    /**
     * Registers the refresh listener described at monRefresh; a later call replaces the earlier
     * one.
     */
    public void setOnRedresh(onRefresh refresh) {
        this.monRefresh = refresh;
    }

    /**
     * Caches the row's child views once per inflated row so rebinding a recycled row needs no
     * further findViewById lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private View mView;

        private ImageView mCircle;
        private ImageView mLeftImg;
        private TextView mContent;
        private TextView mTime;
        private TextView mTvAgree;
        private ImageView mTopImg;
        private ImageView mButtomImg;
        private RelativeLayout mAgreeLayout;

        /**
         * All lookups go through the given row view; the ids must exist in the layout returned by
         * getResourceId or the fields stay null.
         */
        public ItemViewHolder(Context context, View view) {
            super(view);
            mContext = context;
            mView = view;
            mCircle = (ImageView) view.findViewById(R.id.iv_team_circle);
            mLeftImg = (ImageView) view.findViewById(R.id.iv_team_vertical_pic);
            mTopImg = (ImageView) view.findViewById(R.id.iv_top_divider);
            mButtomImg = (ImageView) view.findViewById(R.id.iv_buttom_divider);
            mContent = (TextView) view.findViewById(R.id.team_dynamic_content);
            mTime = (TextView) view.findViewById(R.id.team_dynamic_time);
            mTvAgree = (TextView) view.findViewById(R.id.tv_team_agree);
            mAgreeLayout = (RelativeLayout) view.findViewById(R.id.tv_team_agree_layout);
        }
    }

    /**
     * Called by the base adapter for content rows; passes the adapter's context so the holder
     * shares it.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemHolderViewHolder(View view) {
        return new ItemViewHolder(mContext, view);
    }

    /**
     * Chooses the left icon background from icon_type, a string compared with "1" to "7"; for any
     * other value nothing is set, so a recycled row keeps the previous row's icon, and a null
     * icon_type throws.
     */
    public void setImg(DynamicModel model, ItemViewHolder itemViewHolder) {
        if (model.icon_type.equals("1")) {
            itemViewHolder.mLeftImg.setBackgroundResource(R.drawable.type_icon_duiwu);
        } else if (model.icon_type.equals("2")) {
            itemViewHolder.mLeftImg.setBackgroundResource(R.drawable.type_icon_putong);
        } else if (model.icon_type.equals("3")) {
            itemViewHolder.mLeftImg.setBackgroundResource(R.drawable.type_icon_jxq);
        } else if (model.icon_type.equals("4")) {
            itemViewHolder.mLeftImg.setBackgroundResource(R.drawable.type_icon_qiandao);
        } else if (model.icon_type.equals("5")) {
            itemViewHolder.mLeftImg.setBackgroundResource(R.drawable.type_icon_touzi);
        } else if (model.icon_type.equals("6")) {
            itemViewHolder.mLeftImg.setBackgroundResource(R.drawable.type_icon_lexiang);
        } else if (model.icon_type.equals("7")) {
            itemViewHolder.mLeftImg.setBackgroundResource(R.drawable.type_icon_renwu);
        }
    }

    /**
     * Because holders are recycled, each pass sets visibility, colour, background, text and
     * listener for the button again; the model itself is mutated too, with label and clickItem
     * kept on the record for the switch further down.
     */
    @Override
    protected void onBindContentViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // mDatas is the base class's data list; position indexes into it directly.
        final DynamicModel mDynamicModel = mDatas.get(position);
        itemViewHolder.mContent.setText(mDynamicModel.remind_content);
        //时间处理
        String reTime = DateTimeUtil.getFormatCurrentTime(mDynamicModel.create_time.time + "", "yyyy-MM-dd HH:mm:ss");
        // The time field is turned into a string and handed to DateTimeUtil with the full
        // date-and-time pattern, so the row shows a year-to-second timestamp.
        itemViewHolder.mTime.setText(reTime);
        setImg(mDynamicModel, itemViewHolder);
        // oper_flag picks the button state (0 hidden, 1 actionable, 2 grey) and oper_type picks
        // the label and action within it.
        int flag = mDynamicModel.oper_flag;
        final int type = mDynamicModel.oper_type;
        //clickItem  用来帮助点击的  6:点击事件不存在
        if (flag == 0) {  //不显示的状态
            // Hidden rows never get a handler: clickItem 0 makes the switch below leave the button
            // unclickable, while the label is still computed and set on the invisible view.
            mDynamicModel.clickItem = 0;
            itemViewHolder.mTvAgree.setClickable(false);
            itemViewHolder.mTvAgree.setTextColor(mContext.getResources().getColor(R.color.white));
            // Type 0 and type 12 are not matched here, so their label stays whatever the model
            // already carried.
            if (type != 0) {
                if (1 == type) {
                    mDynamicModel.label = mContext.getResources().getString(R.string.dynamic_make);

                } else if (2 == type) {
                    mDynamicModel.label = "打招呼";
                } else if (3 == type) {
                    mDynamicModel.label = "邀请";
                } else if (4 == type) {
                    mDynamicModel.label = "同意";
                } else if (5 == type) {
                    mDynamicModel.label = "同意";
                } else if (6 == type) {
                    mDynamicModel.label = "对话";
                } else if (7 == type) {
                    mDynamicModel.label = "邀请";
                } else if (8 == type) {
                    mDynamicModel.label = "查看";
                } else if (9 == type) {
                    mDynamicModel.label = "订单";
                } else if (10 == type) {
                    mDynamicModel.label = "白拿";
                } else if (11 == type) {
                    mDynamicModel.label = "领取";
                }
            }
            // INVISIBLE rather than GONE keeps the button's space, so hidden and shown rows keep
            // the same layout width.
            itemViewHolder.mTvAgree.setVisibility(View.INVISIBLE);
            itemViewHolder.mTvAgree.setText(mDynamicModel.label);
        } else if (1 == flag) {  //可点击的状态
            // Blue background and white text are set first as defaults; the type branches below
            // override them where they differ.
            itemViewHolder.mTvAgree.setVisibility(View.VISIBLE);
            itemViewHolder.mTvAgree.setTextColor(mContext.getResources().getColor(R.color.white));
            itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.bg_jxq_agree_blue);
            // Type 0 only swaps the background; label and clickItem are left as the model already
            // had them.
            if (type == 0) {
                itemViewHolder.mTvAgree.setTextColor(mContext.getResources().getColor(R.color.white));
                itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.inverst1);
            } else if (1 == type) {  //创建团队按钮
                // Example: type 1 with in_team_flag "1" gives a grey, unclickable button
                // (clickItem 0); with any other value it stays blue and clickItem 1 opens
                // TeamGroupAct.
                if (in_team_flag.equals("1")) {
                    itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.team_dynamic_agree_gray_bg);
                    mDynamicModel.label = mContext.getResources().getString(R.string.dynamic_make);
                    itemViewHolder.mTvAgree.setClickable(false);
                    mDynamicModel.clickItem = 0;
                } else {
                    itemViewHolder.mTvAgree.setTextColor(mContext.getResources().getColor(R.color.white));
                    itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.bg_jxq_agree_blue);
                    mDynamicModel.label = mContext.getResources().getString(R.string.dynamic_make);
                    mDynamicModel.clickItem = 1;
                }
            } else if (2 == type) {
                mDynamicModel.label = "打招呼";
                mDynamicModel.clickItem = 2;
            } else if (3 == type) {
                // The reverse of type 1: with in_team_flag "1" the invite is active (clickItem 3,
                // opens TeamGotoAddAct), otherwise it is grey with clickItem 0.
                if (in_team_flag.equals("1")) {
                    itemViewHolder.mTvAgree.setTextColor(mContext.getResources().getColor(R.color.white));
                    itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.bg_jxq_agree_blue);
                    mDynamicModel.label = "邀请";
                    mDynamicModel.clickItem = 3;
                } else {
                    itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.team_dynamic_agree_gray_bg);
                    mDynamicModel.label = "邀请";
                    mDynamicModel.clickItem = 0;
                    itemViewHolder.mTvAgree.setClickable(false);
                }
            } else if (4 == type) {
                mDynamicModel.label = "同意";
                mDynamicModel.clickItem = 4;
            } else if (5 == type) {
                mDynamicModel.label = "同意";
                mDynamicModel.clickItem = 5;
            } else if (6 == type) {
                mDynamicModel.label = "对话";
                mDynamicModel.clickItem = 6;
            } else if (7 == type) {
                // Same test as type 3 but the active case stores clickItem 7, which opens
                // TeamInvestFriendsAct instead.
                if (in_team_flag.equals("1")) {
                    itemViewHolder.mTvAgree.setTextColor(mContext.getResources().getColor(R.color.white));
                    itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.bg_jxq_agree_blue);
                    mDynamicModel.label = "邀请";
                    mDynamicModel.clickItem = 7;
                } else {
                    // This branch clears clickItem, so no action is attached.
                    itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.team_dynamic_agree_gray_bg);
                    mDynamicModel.label = "邀请";
                    mDynamicModel.clickItem = 0;
                    itemViewHolder.mTvAgree.setClickable(false);
                }

            } else if (8 == type) {
                mDynamicModel.label = "查看";
                mDynamicModel.clickItem = 8;
            } else if (9 == type) {
                mDynamicModel.label = "订单";
                mDynamicModel.clickItem = 9;
            } else if (10 == type) {
                mDynamicModel.label = "白拿";
                mDynamicModel.clickItem = 10;
            } else if (11 == type) {
                mDynamicModel.label = "领取";
                mDynamicModel.clickItem = 11;
            } else if (12 == type) {
                mDynamicModel.label = "同意";
                mDynamicModel.clickItem = 12;
            }
            // Types 2 and 6 store clickItem 2 and 6, which the switch has no case for, so those
            // buttons show their label but run the default branch.
            itemViewHolder.mTvAgree.setText(mDynamicModel.label);

        } else if (2 == flag) {   //灰色状态不可点击
            // Grey rows always end with clickItem 0, so whatever type they have, no handler is
            // attached.
            mDynamicModel.clickItem = 0;
            // Unlike the other states, this also turns off clicks on the whole row view, not only
            // the button.
            itemViewHolder.mView.setClickable(false);
            itemViewHolder.mTvAgree.setVisibility(View.VISIBLE);
            itemViewHolder.mTvAgree.setTextColor(mContext.getResources().getColor(R.color.white));
            itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.team_dynamic_agree_gray_bg);
            // The generic grey background set above is replaced for type 0 only.
            if (type == 0) {
                itemViewHolder.mTvAgree.setBackgroundResource(R.drawable.inverst1);
            }
            // Same label table as state 1, including type 12, but without touching clickItem.
            if (1 == type) {
                mDynamicModel.label = mContext.getResources().getString(R.string.dynamic_make);
            } else if (2 == type) {
                mDynamicModel.label = "打招呼";
            } else if (3 == type) {
                mDynamicModel.label = "邀请";
            } else if (4 == type) {
                mDynamicModel.label = "同意";
            } else if (5 == type) {
                mDynamicModel.label = "同意";
            } else if (6 == type) {
                mDynamicModel.label = "对话";
            } else if (7 == type) {
                mDynamicModel.label = "邀请";
            } else if (8 == type) {
                mDynamicModel.label = "查看";
            } else if (9 == type) {
                mDynamicModel.label = "订单";
            } else if (10 == type) {
                mDynamicModel.label = "白拿";
            } else if (11 == type) {
                mDynamicModel.label = "领取";
            } else if (12 == type) {
                mDynamicModel.label = "同意";
            }
            itemViewHolder.mTvAgree.setText(mDynamicModel.label);
        }
        // Clears any listener a recycled holder still carries from an earlier row before a new one
        // is attached.
        itemViewHolder.mTvAgree.setOnClickListener(null);
        // For an oper_flag other than 0, 1 or 2 no branch above runs, so this uses whatever
        // clickItem the model already holds.
        switch (mDynamicModel.clickItem) {
            // setOnClickListener marks a view clickable even when given null, so clickable has to
            // be turned off again here for rows without an action.
            case 0:
                itemViewHolder.mTvAgree.setClickable(false);
                break;
            case 1:
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.open(mContext, TeamGroupAct.class);
                    }
                });
                break;
            case 3:
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.open(mContext, TeamGotoAddAct.class);
                    }
                });
                break;
            // Sends the agree request with the record's remind_id, oper_data and remind_type and
            // refreshes on any success callback; a failure is ignored.
            case 4:  //同意
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RequestManager.ResponseCallback callback = new RequestManager.ResponseCallback() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                monRefresh.OnRefresh();
                            }

                            @Override
                            public void onFail() {
                            }
                        };
                        // Request, threading and parsing are handled by UserApi; only the callback
                        // above decides what happens next.
                        UserApi.agreeDynamic(mContext, callback, mDynamicModel.remind_id, mDynamicModel.oper_data, mDynamicModel.remind_type);
                    }
                });
                break;
            case 5:    //同意，失败时提示原因
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RequestManager.ResponseCallback callback = new RequestManager.ResponseCallback() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                // The response is cast to DynamicAgreeModel, so agreeDynamic must
                                // deliver that type here; a non-success body shows its ret_desc,
                                // and the list is refreshed either way.
                                DynamicAgreeModel agreeModel = (DynamicAgreeModel) model;
                                if (!agreeModel.isSuccess()) {
                                    SuperToast.show(agreeModel.ret_desc, mContext);
                                }
                                monRefresh.OnRefresh();
                            }
                            @Override
                            public void onFail() {
                            }
                        };
                        UserApi.agreeDynamic(mContext, callback, mDynamicModel.remind_id, mDynamicModel.oper_data, mDynamicModel.remind_type);
                    }
                });
                break;
            case 7:  //请朋友带我投资
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.open(mContext, TeamInvestFriendsAct.class);
                    }
                });
                break;
            // oper_data is passed unchanged as the "borrowId" extra that MarkDetailActivity reads.
            case 8:  // 点击查看  oper_data 标Id
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MarkDetailActivity.class);
                        intent.putExtra("borrowId", mDynamicModel.oper_data);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 9:  //订单
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RequestManager.ResponseCallback callback = new RequestManager.ResponseCallback() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                // The response is cast to CommdityList; the detail screen opens
                                // only when investp_list has at least one entry, otherwise the tap
                                // does nothing visible.
                                CommdityList list = (CommdityList) model;
                                if (list.investp_list.size() >= 1)
                                    ActivityNavigator.open(mContext, CommdityDetailAct.class);
                            }

                            @Override
                            public void onFail() {
                            }
                        };
                        // Fetches the current user's commodity list, with "1" as the last request
                        // argument.
                        UserApi.getCommodityList(mContext, callback, UserSession.getUserId(mContext), "1");

                    }
                });
                break;
            case 10:  //白拿
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the action to the shared CallbackHub instance, which tells its
                        // registered listener to switch to shopping; no request is made here.
                        CallbackHub.instance.notifyGoShopping();
                    }
                });
                break;
            // oper_data is the identifier sent to claim the task reward.
            case 11:  //领取  点击 oper_data
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RequestManager.ResponseCallback callback = new RequestManager.ResponseCallback() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                // As in case 5, a non-success body shows its ret_desc but the list
                                // is still refreshed; only a network failure shows the fixed
                                // message instead.
                                GetTaskRewardModel getTaskRewardModel = (GetTaskRewardModel) model;
                                if (!getTaskRewardModel.isSuccess()) {
                                    SuperToast.show(getTaskRewardModel.ret_desc, mContext);
                                }
                                monRefresh.OnRefresh();
                            }
                            @Override
                            public void onFail() {
                                SuperToast.show("获取领取数据失败", mContext);
                            }
                        };
                        UserApi.getTaskReward(mContext, callback, mDynamicModel.oper_data);
                    }
                });
                break;
            case 12:   //同意  oper_data 为 exchange_id
                itemViewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both fields are written just before conversion so the shared reqOperate
                        // always carries the current user and this row's exchange_id.
                        reqOperate.userId = UserSession.getUserId(mContext);
                        reqOperate.exchange_id = mDynamicModel.oper_data;
                        // ParamAdapter turns the request object into the key-value map the
                        // Retrofit service method takes.
                        Map<String, String> map = ParamAdapter.getParam(reqOperate);
                        TeamHttpClient.getClient().team_claimCouponAgreeService(map, new Callback<ClaimCouponAgressBean>() {
                            @Override
                            public void onResponse(Call<ClaimCouponAgressBean> call, Response<ClaimCouponAgressBean> response) {
                                // An HTTP error status leaves the callback silently; only a
                                // successful response body is inspected.
                                if (response.isSuccessful()) {
                                    ClaimCouponAgressBean agressBean = response.body();
                                    // ret_code 0 counts as success and triggers a reload; any
                                    // other code shows the server's ret_desc without reloading.
                                    if (agressBean.ret_code == 0)
                                        monRefresh.OnRefresh();
                                    else SuperToast.show(agressBean.ret_desc, mContext);
                                }
                            }

                            @Override
                            public void onFailure(Call<ClaimCouponAgressBean> call, Throwable t) {
                                // Network or conversion failures show the Throwable's text as the
                                // toast.
                                SuperToast.show(t.toString(), mContext);
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
        //头
        if (position == 0) {
            // Example with three rows: row 0 shows the circle and hides the top divider, rows 1
            // and 2 show the top divider, and only row 2 shows the bottom divider.
            itemViewHolder.mCircle.setVisibility(View.VISIBLE);
            itemViewHolder.mTopImg.setVisibility(View.GONE);
        } else {
            itemViewHolder.mCircle.setVisibility(View.GONE);
            itemViewHolder.mTopImg.setVisibility(View.VISIBLE);
        }
        //尾
        if (position == mDynamicContent.size() - 1) {
            // Compares against the constructor's list size, so that list and mDatas have to stay
            // the same length for the last row to be found.
            itemViewHolder.mButtomImg.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mButtomImg.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before rows with oper_flag 1 and oper_type 1, 3 or 7 bind; already bound rows
     * change only after they are bound again.
     */
    public void setIn_team_flag(String in_team_flag) {
        this.in_team_flag = in_team_flag;
    }

    /**
     * Layout inflated for each content row; it must contain every id ItemViewHolder looks up.
     */
    @Override
    protected int getResourceId() {
        return R.layout.team_dynamic_item;
    }
}
