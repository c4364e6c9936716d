/*
 * Shows a company's detail screen: name, collapsible summary, a list of key/value facts, a list of
 * works and a list of members. initViews binds views, reads the company id from the intent and
 * creates the CompanyDetailApi. initDatas then shows the loading state and asks that API for the
 * detail, with this activity as the NetworkListener, so it relies on initViews having run first.
 * onSuccess hands the result to showCompanyDetail, which picks the success, error or empty state
 * and fills each section, hiding a section's divider, title and content when its data is null or
 * empty. summaryLineCount and introExpanded are shared between showBaseInfo and the
 * expand/collapse click, and any pending request is cancelled in onDestroy.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.detail.repository.CompanyDetailApi;
import com.cynetor.ticket.film.detail.adapter.CompanyMemberAdapter;
import com.cynetor.ticket.film.detail.adapter.CompanyMovieWorksAdapter;
import com.cynetor.ticket.film.detail.bean.CompanyDetailBean;
import com.cynetor.ticket.film.detail.bean.CompanyMemberBean;
import com.cynetor.ticket.film.detail.bean.CompanyMovieWorksBean;
import com.cynetor.ticket.film.detail.bean.KeyValueBean;

import java.util.List;

public class CompanyDetailActivity extends BaseActivity implements NetworkManager.NetworkListener {
  private static final String EXTRA_COMPANY_ID = "companyId";
  
  @BindView(R.id.layout_company_information_data)
  LinearLayout layoutCompanyInformationData;
  
  @BindView(R.id.layout_film_list)
  LinearLayout layoutWorks;
  
  @BindView(R.id.rv_film_list)
  RecyclerView rvFilmList;
  
  @BindView(R.id.rv_member_list)
  RecyclerView rvMemberList;
  
  @BindView(R.id.tv_company_information)
  TextView tvCompanyInformation;
  
  @BindView(R.id.tv_company_introduction)
  TextView tvCompanyIntroduction;
  
  @BindView(R.id.tv_company_member)
  TextView tvCompanyMember;
  
  @BindView(R.id.tv_company_name)
  TextView tvCompanyName;
  
  @BindView(R.id.tv_expand_more)
  TextView tvExpandMore;
  
  @BindView(R.id.layout_film_detail_all_tv)
  TextView tvWorksNumber;
  
  @BindView(R.id.layout_film_detail_title_tv)
  TextView tvWorksTitle;
  
  @BindView(R.id.view_company_information_line)
  View viewCompanyInformationLine;
  
  @BindView(R.id.view_company_member_line)
  View viewCompanyMemberLine;
  
  @BindView(R.id.view_film_list_line)
  View viewFilmListLine;
  
  /**
   * Read from the intent in initViews; sent both to the detail request and to the works screen.
   */
  private String companyId;
  
  /**
   * True while the summary is expanded; flipped only by the expand-more click.
   */
  private boolean introExpanded;
  
  /**
   * Created in initViews; initDatas calls it, so initDatas must not run before initViews.
   */
  private CompanyDetailApi presenter;
  
  /**
   * Line count of the last non-empty summary measured in showBaseInfo; 0 until then.
   */
  private int summaryLineCount;
  
  /**
   * Puts the id under the key "companyId", the same key initViews reads back, and lets
   * putReferIntent add refer before the activity starts.
   */
  public static void start(Context context, String companyId, String refer) {
    Intent intent = new Intent(context, CompanyDetailActivity.class);
    intent.putExtra("companyId", companyId);
    putReferIntent(context, refer, intent);
    context.startActivity(intent);
  }
  
  @Override
  public void onFailure(NetworkException exception, String message) {
    // Every network failure shows the error state; the message is not used.
    showError();
  }
  
  @Override
  public void onSuccess(Object result, String message) {
    // Casts the listener result to CompanyDetailBean, so a result of another type would throw
    // ClassCastException here.
    showCompanyDetail((CompanyDetailBean) result, message);
  }
  
  @Override
  protected void initDatas() {
    showLoading();
    setTitle(getResources().getString(R.string.company_detail));
    // The response comes back through onSuccess or onFailure on this activity.
    this.presenter.getCompanyDetail(this.companyId, this);
  }
  
  @Override
  protected void initViews() {
    ButterKnife.bind(this);
    this.companyId = getIntent().getStringExtra("companyId");
    setTitleShow(true);
    StatusBarHelper.setStatusBarLightMode(this);
    getTitleBar().setShowLine(true);
    this.presenter = new CompanyDetailApi();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    CompanyDetailApi companyDetailApi = this.presenter;
    if (companyDetailApi != null)
      companyDetailApi.cancel(); 
  }
  
  @Override
  protected void onNetReload(View view) {
    // Reloading re-runs the whole request, which shows the loading state again.
    initDatas();
  }
  
  /**
   * The binding class routes clicks on the expand-more text and on the works count text here; the
   * view id tells them apart.
   */
  @OnClick({2131297833, 2131297179})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      default:
        return;
      case R.id.tv_expand_more:
        // XOR with true flips the flag.
        this.introExpanded ^= true;
        if (this.introExpanded) {
          // Expanded: allows one line more than the measured count, so a 5-line summary gets a
          // limit of 6 lines.
          this.tvCompanyIntroduction.setMaxLines(this.summaryLineCount + 1);
          this.tvExpandMore.setText(getResources().getString(R.string.collapse));
          return;
        } 
        // Collapsed: back to the same 3-line limit that showBaseInfo applies.
        this.tvCompanyIntroduction.setMaxLines(3);
        this.tvExpandMore.setText(getResources().getString(R.string.expand_more));
        return;
      // Breaks out of the switch to the jump below, while every other id has already returned.
      case R.id.layout_film_detail_all_tv:
        break;
    } 
    // Opens the works list for the same company id, passing the default statistic as a string.
    JumpHelper.startCompanyWorksActivity(this, this.companyId, buildDefaultStatistic().toString());
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.activity_company_detail;
  }
  
  @Override
  public void onLeftClick(View view) {
    finish();
  }
  
  /**
   * A null bean shows the empty state and a non-zero biz code shows the error; only code 0 fills
   * the sections, and each section method handles its own null input.
   */
  public void showCompanyDetail(CompanyDetailBean bean, String message) {
    if (bean != null) {
      if (bean.getBizCode() == 0) {
        showSuccess();
        CompanyDetailBean.BaseInfoBean baseInfoBean = bean.getCompanyBaseInfo();
        CompanyDetailBean.NatureInfoBean natureInfoBean = bean.getCompanyNatureInfo();
        CompanyMovieWorksBean companyMovieWorksBean = bean.getMovieWorksInfo();
        CompanyMemberBean companyMemberBean = bean.getMemberInfo();
        showBaseInfo(baseInfoBean);
        showNatureInfo(natureInfoBean);
        showMovieWorks(companyMovieWorksBean);
        showMembers(companyMemberBean);
      } else {
        showError();
      } 
    } else {
      showEmpty();
    } 
  }
  
  private void showBaseInfo(CompanyDetailBean.BaseInfoBean baseInfoBean) {
    if (baseInfoBean != null) {
      this.tvCompanyName.setText(baseInfoBean.getCompanyName());
      this.tvCompanyIntroduction.setText(baseInfoBean.getCompanySummary());
      if (!TextUtils.isEmpty(baseInfoBean.getCompanySummary())) {
        // Measure how many lines the summary takes at the view's current width
        StaticLayout staticLayout = new StaticLayout(baseInfoBean.getCompanySummary(), this.tvCompanyIntroduction.getPaint(), this.tvCompanyIntroduction.getWidth(), Layout.Alignment.ALIGN_NORMAL, this.tvCompanyIntroduction.getLineSpacingMultiplier(), 0.0F, false);
        // Stored so the expand click can base its expanded line limit on it.
        this.summaryLineCount = staticLayout.getLineCount();
      } 
      // Three lines or fewer shows everything and hides the toggle, so a count of 2 sets max lines
      // to 2. An empty summary skips the measuring, so the count left from an earlier load, or 0
      // on the first load, decides this branch.
      if (this.summaryLineCount <= 3) {
        this.tvCompanyIntroduction.setMaxLines(this.summaryLineCount);
        this.tvExpandMore.setVisibility(View.GONE);
      } else {
        // More than three lines: clamp to 3 and offer the toggle, for example a 7-line summary
        // shows 3 lines.
        this.tvCompanyIntroduction.setMaxLines(3);
        this.tvExpandMore.setVisibility(View.VISIBLE);
      } 
    } 
  }
  
  private void showNatureInfo(CompanyDetailBean.NatureInfoBean natureInfoBean) {
    if (natureInfoBean != null) {
      // The section is made visible before the list is checked and is hidden again in the else
      // branch if there are no rows.
      this.viewCompanyInformationLine.setVisibility(View.VISIBLE);
      this.tvCompanyInformation.setVisibility(View.VISIBLE);
      this.tvCompanyInformation.setText(natureInfoBean.getCompanyNatureTitle());
      List<KeyValueBean> list = natureInfoBean.getCompanyNatureList();
      if (list != null && !list.isEmpty()) {
        this.layoutCompanyInformationData.setVisibility(View.VISIBLE);
        // Removes rows from an earlier load so a reload does not duplicate them.
        this.layoutCompanyInformationData.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
          KeyValueBean keyValueBean = list.get(i);
          if (keyValueBean != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_company_information, null);
            TextView tvContent = view.findViewById(R.id.tv_information_content);
            // A row is skipped only when key and value join to an empty string; Java string
            // concatenation turns a null part into the text "null".
            if (!TextUtils.isEmpty(keyValueBean.getKey() + keyValueBean.getValue())) {
              tvContent.setText(keyValueBean.getKey() + keyValueBean.getValue());
              this.layoutCompanyInformationData.addView(view);
            } 
          } 
        } 
      } else {
        // A title with no rows still hides the whole information section, title included.
        this.viewCompanyInformationLine.setVisibility(View.GONE);
        this.tvCompanyInformation.setVisibility(View.GONE);
        this.layoutCompanyInformationData.setVisibility(View.GONE);
      } 
    } else {
      this.viewCompanyInformationLine.setVisibility(View.GONE);
      this.tvCompanyInformation.setVisibility(View.GONE);
      this.layoutCompanyInformationData.setVisibility(View.GONE);
    } 
  }
  
  private void showMovieWorks(CompanyMovieWorksBean movieWorksBean) {
    if (movieWorksBean != null) {
      this.viewFilmListLine.setVisibility(View.VISIBLE);
      this.layoutWorks.setVisibility(View.VISIBLE);
      this.tvWorksTitle.setText(movieWorksBean.getWorksInfoTitle());
      // The count text is set first and then hidden when it is empty, so an empty count takes no
      // space.
      this.tvWorksNumber.setText(movieWorksBean.getWorksCountShow());
      if (TextUtils.isEmpty(movieWorksBean.getWorksCountShow())) {
        this.tvWorksNumber.setVisibility(View.GONE);
      } else {
        this.tvWorksNumber.setVisibility(View.VISIBLE);
      } 
      List<CompanyMovieWorksBean.WorksListBean> list = movieWorksBean.getWorksList();
      if (list != null && !list.isEmpty()) {
        this.rvFilmList.setVisibility(View.VISIBLE);
        // A new adapter is built on each load, replacing any earlier one.
        CompanyMovieWorksAdapter companyMovieWorksAdapter = new CompanyMovieWorksAdapter(this, list);
        this.rvFilmList.setAdapter(companyMovieWorksAdapter);
        companyMovieWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list given to the adapter, so the tapped item's movie
                // id opens its film detail.
                JumpHelper.startFilmDetailActivity(CompanyDetailActivity.this, list.get(position).getMovieId(), CompanyDetailActivity.this.buildDefaultStatistic().toString());
              }
            });
      } else {
        // With no works, the whole section is hidden, including its title and count.
        this.viewFilmListLine.setVisibility(View.GONE);
        this.layoutWorks.setVisibility(View.GONE);
        this.rvFilmList.setVisibility(View.GONE);
      } 
    } else {
      this.viewFilmListLine.setVisibility(View.GONE);
      this.layoutWorks.setVisibility(View.GONE);
      this.rvFilmList.setVisibility(View.GONE);
    } 
  }
  
  private void showMembers(CompanyMemberBean memberBean) {
    if (memberBean != null) {
      this.viewCompanyMemberLine.setVisibility(View.VISIBLE);
      this.tvCompanyMember.setVisibility(View.VISIBLE);
      this.tvCompanyMember.setText(memberBean.getMemberInfoTitle());
      List<CompanyMemberBean.MemberListBean> list = memberBean.getMemberList();
      if (list != null && !list.isEmpty()) {
        this.rvMemberList.setVisibility(View.VISIBLE);
        // Members are only displayed; no click handler is attached to this list.
        this.rvMemberList.setAdapter(new CompanyMemberAdapter(this, list));
      } else {
        // A title with no members hides the whole member section, the same way the other sections
        // behave.
        this.viewCompanyMemberLine.setVisibility(View.GONE);
        this.tvCompanyMember.setVisibility(View.GONE);
        this.rvMemberList.setVisibility(View.GONE);
      } 
    } else {
      this.viewCompanyMemberLine.setVisibility(View.GONE);
      this.tvCompanyMember.setVisibility(View.GONE);
      this.rvMemberList.setVisibility(View.GONE);
    } 
  }
}
