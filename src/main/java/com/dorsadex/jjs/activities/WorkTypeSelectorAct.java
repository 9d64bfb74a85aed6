/*
 * Shows a pinned-header list of job categories and records the user's pick. onCreate builds the
 * screen in a fixed order: initUI finds the list view, initData fills two parallel collections
 * (section titles and per-section job names, matched by index), and loadAdapter hands both to a
 * WorkSectionedAdapter with this activity as its item listener. When a row is tapped, the adapter
 * reports a section and a position. onItemClick resolves these against the same content lists,
 * saves the name through UserSession.setProfession and closes the screen. The title bar's left
 * image also just closes it.
 */
package com.dorsadex.jjs.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.views.adapter.WorkSectionedAdapter;

import java.util.ArrayList;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class WorkTypeSelectorAct extends BaseActivity implements View.OnClickListener, WorkSectionedAdapter.onItemClickListener
{
    PinnedHeaderListView listView;

    WorkSectionedAdapter adapter;

    /**
     * Header text for each section. Index i here must line up with index i in content, because the
     * adapter receives both lists but onItemClick looks up only content.
     */
    ArrayList<String> sectionTitles = new ArrayList<>();

    /**
     * One inner list per section, in the same order as sectionTitles. onItemClick reads
     * content.get(section).get(position), so reordering one list without the other makes a tap
     * save a name from a different section.
     */
    ArrayList<ArrayList<String>> content = new ArrayList<ArrayList<String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before the content view is set, which is why this call
        // comes before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_worktype_selector_layout);

        setDropDownActionBar((RelativeLayout) findViewById(R.id.home_layout));

        // The order matters because loadAdapter needs listView from initUI and the filled lists
        // from initData. Calling it earlier would hand the adapter to a null view or give it empty
        // data.
        initUI();
        initData();
        loadAdapter();
    }

    @Override
    protected void initUI()
    {
        super.initUI();

        initTitle();
        listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
    }

    @Override
    protected void initTitle()
    {
        super.initTitle();

        ((TextView) findViewById(R.id.tv_basetitle_cetener)).setText(getString(R.string.work_list));
        // The left image acts as a back button: onClick matches its id and finishes the activity.
        findViewById(R.id.iv_basetitle_leftimg).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_basetitle_leftimg).setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        super.initData();

        // These calls append to the empty lists created by the field initializers, so a fresh
        // activity ends with 14 titles, matching the 14 content.add calls below.
        sectionTitles.add("热门职业");
        sectionTitles.add("销售|客服|市场");
        sectionTitles.add("财务|人力资源|行政");
        sectionTitles.add("项目|质量|高级管理");
        sectionTitles.add("IT|互联网|通信");
        sectionTitles.add("房产|建筑|物业管理");
        sectionTitles.add("金融");
        sectionTitles.add("采购|贸易|交通|物流");
        sectionTitles.add("生产|制造");
        sectionTitles.add("传媒|印刷|艺术|设计");
        sectionTitles.add("咨询|法律|教育|翻译");
        sectionTitles.add("服务业");
        sectionTitles.add("能源|环保|农业|科研");
        sectionTitles.add("兼职|实习|社工|其他");

        // The first section reuses names that also appear in later sections, so the saved
        // profession is the same string whichever section the tap came from. For example, the
        // first item of section 0 and the first item of section 1 store identical text.
        ArrayList<String> tmpSection1 = new ArrayList<String>();
        tmpSection1.add("销售业务");
        tmpSection1.add("市场");
        tmpSection1.add("人力资源");
        tmpSection1.add("项目管理/项目协调");
        tmpSection1.add("软件/互联网开发/系统集成");
        tmpSection1.add("互联网产品/运营管理");
        tmpSection1.add("银行");
        tmpSection1.add("证券/期货/投资管理/服务");
        tmpSection1.add("艺术/设计");
        tmpSection1.add("公务员/事业单位/科研机构");

        // Each add fixes a section index: this list becomes index 0, paired with the first title.
        content.add(tmpSection1);

        ArrayList<String> tmpSection2 = new ArrayList<String>();
        tmpSection2.add("销售业务");
        tmpSection2.add("销售管理");
        tmpSection2.add("销售行政/商务");
        tmpSection2.add("客服/售前/售后技术支持");
        tmpSection2.add("市场");
        tmpSection2.add("公关/媒介");
        tmpSection2.add("广告/会展");

        content.add(tmpSection2);


        ArrayList<String> tmpSection3 = new ArrayList<String>();
        tmpSection3.add("财务/审计/税务");
        tmpSection3.add("人力资源");
        tmpSection3.add("行政/后勤/文秘");

        content.add(tmpSection3);

        ArrayList<String> tmpSection4 = new ArrayList<String>();
        tmpSection4.add("项目管理/项目协调");
        tmpSection4.add("质量管理/安全防护");
        tmpSection4.add("高级管理");

        content.add(tmpSection4);

        ArrayList<String> tmpSection5 = new ArrayList<String>();
        tmpSection5.add("软件/互联网开发/系统集成");
        tmpSection5.add("硬件开发");
        tmpSection5.add("互联网产品/运营管理");
        tmpSection5.add("IT质量管理/测试/配置管理");
        tmpSection5.add("IT运维/技术支持");
        tmpSection5.add("IT管理/项目协调");
        tmpSection5.add("电信/通信技术开发及应用");

        content.add(tmpSection5);

        ArrayList<String> tmpSection6 = new ArrayList<String>();
        tmpSection6.add("房地产开发/经纪/中介");
        tmpSection6.add("土木/建筑/装修/市政工程");
        tmpSection6.add("物业管理");

        content.add(tmpSection6);

        ArrayList<String> tmpSection7 = new ArrayList<String>();
        tmpSection7.add("银行");
        tmpSection7.add("证券/期货/投资管理/服务");
        tmpSection7.add("保险");
        tmpSection7.add("信托/担保/拍卖/典当");

        content.add(tmpSection7);


        ArrayList<String> tmpSection8 = new ArrayList<String>();
        tmpSection8.add("采购/贸易");
        tmpSection8.add("交通运输服务");
        tmpSection8.add("物流/仓储");

        content.add(tmpSection8);

        ArrayList<String> tmpSection9 = new ArrayList<String>();
        tmpSection9.add("生产管理/运营");
        tmpSection9.add("电子/电器/半导体/仪器仪表");
        tmpSection9.add("汽车制造");
        tmpSection9.add("汽车销售与服务");
        tmpSection9.add("机械设计/制造/维修");
        tmpSection9.add("服装/纺织/皮革设计/生产");
        tmpSection9.add("技工/操作工");
        tmpSection9.add("生物/制药/医疗器械");
        tmpSection9.add("化工");

        content.add(tmpSection9);

        ArrayList<String> tmpSection10 = new ArrayList<String>();
        tmpSection10.add("影视/媒体/出版/印刷");
        tmpSection10.add("艺术/设计");

        content.add(tmpSection10);

        ArrayList<String> tmpSection11 = new ArrayList<String>();
        tmpSection11.add("咨询/顾问/调研/数据分析");
        tmpSection11.add("教育/培训");
        tmpSection11.add("律师/法务/合规");
        tmpSection11.add("翻译（口译与笔译）");

        content.add(tmpSection11);

        ArrayList<String> tmpSection12 = new ArrayList<String>();
        tmpSection12.add("商超/酒店/娱乐管理/服务");
        tmpSection12.add("旅游/度假/出入境服务");
        tmpSection12.add("烹饪/料理/食品研发");
        tmpSection12.add("保健/美容/美发/健身");
        tmpSection12.add("医院/医疗/护理");
        tmpSection12.add("社区/居民/家政服务");

        content.add(tmpSection12);


        ArrayList<String> tmpSection13 = new ArrayList<String>();
        tmpSection13.add("能源/矿产/地质勘查");
        tmpSection13.add("环境科学/环保");
        tmpSection13.add("农/林/牧/渔业");
        tmpSection13.add("公务员/事业单位/科研机构");

        content.add(tmpSection13);


        ArrayList<String> tmpSection14 = new ArrayList<String>();
        tmpSection14.add("实习生/培训生/储备干部");
        tmpSection14.add("志愿者/社会工作者");
        tmpSection14.add("兼职/临时");
        tmpSection14.add("其他");

        content.add(tmpSection14);
    }

    private void loadAdapter()
    {
        adapter = new WorkSectionedAdapter(sectionTitles, content);

        // This must be set before any taps arrive; without it onItemClick is never reached and the
        // selection is not saved.
        adapter.setmItemClickListener(this);

        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_basetitle_leftimg:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int section, int position)
    {
        // This stores the name string rather than its indices. For example, section 2, position 1
        // reads the second entry of tmpSection3; the activity then finishes.
        UserSession.setProfession(this, content.get(section).get(position));

        finish();
    }
}
