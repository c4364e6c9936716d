/*
 * Binds the CompanyDetailActivity layout's views to the activity's fields and sends clicks from
 * the expand-more text and the works count text to onViewClicked, which tells them apart by view
 * id. The constructor fills every field from the given root. unbind clears those fields, detaches
 * both click listeners and can run only once.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class CompanyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind so a second call can be detected.
   */
  private CompanyDetailActivity target;
  
  /**
   * The views below are kept only so unbind can detach the click listeners set on them.
   */
  private View viewExpandMore;
  
  private View viewWorksNumber;
  
  @UiThread
  public CompanyDetailActivity_ViewBinding(CompanyDetailActivity activity) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public CompanyDetailActivity_ViewBinding(final CompanyDetailActivity target, View source) {
    this.target = target;
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_company_introduction, "field 'tvCompanyIntroduction'", TextView.class);
    // Looked up as a plain View first, so the same reference can take the listener and also be
    // cast into the typed field.
    View view = Utils.findRequiredView(source, R.id.tv_expand_more, "field 'tvExpandMore' and method 'onViewClicked'");
    target.tvExpandMore = Utils.castView(view, R.id.tv_expand_more, "field 'tvExpandMore'", TextView.class);
    this.viewExpandMore = view;
    // Debounced click that passes the view itself, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // Divider views are bound as plain View, with no type cast.
    target.viewCompanyInformationLine = Utils.findRequiredView(source, R.id.view_company_information_line, "field 'viewCompanyInformationLine'");
    target.tvCompanyInformation = Utils.findRequiredViewAsType(source, R.id.tv_company_information, "field 'tvCompanyInformation'", TextView.class);
    target.layoutCompanyInformationData = Utils.findRequiredViewAsType(source, R.id.layout_company_information_data, "field 'layoutCompanyInformationData'", LinearLayout.class);
    target.viewFilmListLine = Utils.findRequiredView(source, R.id.view_film_list_line, "field 'viewFilmListLine'");
    target.layoutWorks = Utils.findRequiredViewAsType(source, R.id.layout_film_list, "field 'layoutWorks'", LinearLayout.class);
    target.tvWorksTitle = Utils.findRequiredViewAsType(source, R.id.layout_film_detail_title_tv, "field 'tvWorksTitle'", TextView.class);
    // The works count text is also a click target, and onViewClicked uses it to open the company
    // works screen.
    view = Utils.findRequiredView(source, R.id.layout_film_detail_all_tv, "field 'tvWorksNumber' and method 'onViewClicked'");
    target.tvWorksNumber = Utils.castView(view, R.id.layout_film_detail_all_tv, "field 'tvWorksNumber'", TextView.class);
    this.viewWorksNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.rvFilmList = Utils.findRequiredViewAsType(source, R.id.rv_film_list, "field 'rvFilmList'", RecyclerView.class);
    target.viewCompanyMemberLine = Utils.findRequiredView(source, R.id.view_company_member_line, "field 'viewCompanyMemberLine'");
    target.tvCompanyMember = Utils.findRequiredViewAsType(source, R.id.tv_company_member, "field 'tvCompanyMember'", TextView.class);
    target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rvMemberList'", RecyclerView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target once; null means the bindings were already cleared.
    CompanyDetailActivity companyDetailActivity = this.target;
    if (companyDetailActivity != null) {
      this.target = null;
      // Clears every bound field so the activity stops holding the views once the bindings are
      // released.
      companyDetailActivity.tvCompanyName = null;
      companyDetailActivity.tvCompanyIntroduction = null;
      companyDetailActivity.tvExpandMore = null;
      companyDetailActivity.viewCompanyInformationLine = null;
      companyDetailActivity.tvCompanyInformation = null;
      companyDetailActivity.layoutCompanyInformationData = null;
      companyDetailActivity.viewFilmListLine = null;
      companyDetailActivity.layoutWorks = null;
      companyDetailActivity.tvWorksTitle = null;
      companyDetailActivity.tvWorksNumber = null;
      companyDetailActivity.rvFilmList = null;
      companyDetailActivity.viewCompanyMemberLine = null;
      companyDetailActivity.tvCompanyMember = null;
      companyDetailActivity.rvMemberList = null;
      // Both click listeners set in the constructor are detached before their view references are
      // dropped.
      this.viewExpandMore.setOnClickListener(null);
      this.viewExpandMore = null;
      this.viewWorksNumber.setOnClickListener(null);
      this.viewWorksNumber = null;
      return;
    } 
    // Reached on any second call, because the first call set target to null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
