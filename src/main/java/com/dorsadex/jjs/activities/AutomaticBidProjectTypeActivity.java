/*
 * Lets the user choose project (borrow) types for automatic bidding in a two-column grid and
 * reports the choice through CallbackHub. initData reads the earlier comma-separated ids from the
 * "mProjectType" extra before loadData runs. On success, the items whose class_id appears in that
 * list are marked selected, or every item is marked when the extra is empty. Tapping an item
 * toggles it. The select-all box flips allSelected and applies it to every item. Confirm joins the
 * selected ids and names and sends them.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.CallbackHub;
import com.dorsadex.jjs.api.RequestManager;
import com.dorsadex.jjs.api.UserApi;
import com.dorsadex.jjs.model.AutoBidBorrowTypeList;
import com.dorsadex.jjs.model.BaseResponse;
import com.dorsadex.jjs.model.MoneyDetailModel;
import com.dorsadex.jjs.views.adapter.AutomaticBidProjectTypeAdapter;
import com.dorsadex.jjs.widgts.supertoast.SuperToast;
import com.standard.kit.text.TextUtil;

import java.util.ArrayList;

/**
 * 自动投标项目类型
 */
public class AutomaticBidProjectTypeActivity extends BaseActivity implements View.OnClickListener{

	RelativeLayout mSureLayout;

	RecyclerView mRecyclerView;
	
	RelativeLayout selectAllLayout;
	
	ImageView selectAllImage;
	
	AutomaticBidProjectTypeAdapter adapter;
	
	/**
	 * Starts true to match the default in which every type is selected. Any single-item tap clears
	 * it and grays the box.
	 */
	boolean allSelected=true;
	
	// 自动投标设置中的项目类型
	String projectType;

	private AutoBidBorrowTypeList borrowTypeList;
	
	private ArrayList<MoneyDetailModel> mDatas = new ArrayList<MoneyDetailModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_automatic_bid_project_type_layout_new);
		setDropDownActionBar((RelativeLayout)findViewById(R.id.content_layout));
		this.initUI();
		this.initData();
		this.loadData();
	}

	@Override
	protected void initUI() {
		super.initUI();
		this.initTitle();
		mRecyclerView = (RecyclerView)findViewById(R.id.project_type_recycleView);
		GridLayoutManager managers = new GridLayoutManager(this,2);
		managers.setOrientation(GridLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(managers);
		mSureLayout = (RelativeLayout)findViewById(R.id.project_type_sure);
		selectAllLayout = (RelativeLayout)findViewById(R.id.project_type_layout);
		selectAllImage = (ImageView)findViewById(R.id.project_type_image);
		mSureLayout.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);
	}
	
	@Override
	protected void initTitle() {
        super.initTitle();
        TextView titleNameTv = (TextView) findViewById(R.id.tv_basetitle_cetener);
        titleNameTv.setText(R.string.automatic_bid_project_type);
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

	@Override
	protected void initData() {
		super.initData();
		// Must be read before loadData's response arrives, because onSuccess uses it to preselect
		// items.
		projectType=this.getIntent().getStringExtra("mProjectType");
	}
	private void loadData() {
        this.showProgressHUD(AutomaticBidProjectTypeActivity.this,"加载中");
		UserApi.getAutoBidBorrowTypes(this,  new RequestManager.ResponseCallback() {

            @Override
			public void onSuccess(BaseResponse object) {
				borrowTypeList=(AutoBidBorrowTypeList)object;
				// Appends to mDatas, which is filled only by this single load started from
				// onCreate.
				mDatas.addAll(borrowTypeList.borrowClassList);
				if(!TextUtil.isEmpty(projectType)){
					//设置项目类型为选中
					String project[]=projectType.split(",");
					for(int i=0;i<project.length;i++){
						for(int j=0;j<mDatas.size();j++){
							if(project[i].equals(mDatas.get(j).class_id)){
								mDatas.get(j).setSelected(true);
							}
						}
					}
					// Once a stored selection is applied, the select-all box starts gray, even if
					// the stored ids cover every type.
					allSelected=false;
					selectAllImage.setBackgroundResource(R.drawable.ic_check_box_gray);
				}else{
					//默认全部选中
					for (MoneyDetailModel model : mDatas) {
						model.setSelected(true);
					}
				}
                loadAdapter();
                dismissProgressHUD();
			}

            @Override
			public void onFail() {
                dismissProgressHUD();
			}

		});
	}
	
	private void loadAdapter() {
		if (adapter == null) {
            adapter = new AutomaticBidProjectTypeAdapter(this, mDatas);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mDatas directly, so the adapter's item order must match the
                    // list order.
                    mDatas.get(position).setSelected(!mDatas.get(position).isSelected());
                    loadAdapter();
					allSelected=false;
					selectAllImage.setBackgroundResource(R.drawable.ic_check_box_gray);
                }
            });
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_basetitle_leftimg:
			finish();
			break;
		case R.id.project_type_sure:
			this.submitSelection();
			break;	
		case R.id.project_type_layout:
			this.selectAll();
			break;
		}
	}

	private void submitSelection() {
		// Local variables rebuilt from mDatas on each confirm. They hide the projectType field.
		String projectType="";
		String projectTypeId="";
		for(int i=0;i<mDatas.size();i++){
			if(mDatas.get(i).isSelected()){
				projectTypeId+=mDatas.get(i).class_id;
				projectType+=mDatas.get(i).class_name;
				// Separators are added by an item's position in mDatas, not by whether later items
				// are selected. With three items "1","2","3" all selected, the ids become "1,2,3"
				// and the names are joined with "/".
				if(i!=mDatas.size()-1){
					projectType+="/";
					projectTypeId+=",";
				}
			}
		}
		// With nothing selected, a toast is shown and the screen stays open.
		if(projectTypeId.length()==0||projectType.length()==0){
            SuperToast.show("请选择项目类型", this);
			return;
		}
        CallbackHub.instance.notifyAutoBidProjectType(projectTypeId, projectType);
		finish();
	}
	
	private void selectAll() {
		// Each press flips the flag and then writes the new value to every item. A press while
		// true deselects all, and the next press selects all.
		if (allSelected) {
			selectAllImage.setBackgroundResource(R.drawable.ic_check_box_gray);
			allSelected = false;
		} else {
			selectAllImage.setBackgroundResource(R.drawable.ic_check_box_blue);
			allSelected = true;
		}
		for (MoneyDetailModel model : mDatas) {
			model.setSelected(allSelected);
		}
		loadAdapter();
	}

}
