/*
 * Shows a company's works as tabs in a pager. The company id comes from the start intent, and a
 * presenter loads the list of work types. Each type becomes one CompanyWorksFragment tab, which
 * gets the company id and type id as arguments. initViews binds views and registers a LoadSir
 * service on the container. initDatas attaches the presenter and requests the types, and the
 * presenter answers through showTypes or showTypesError. If no types come back, the container
 * shows an empty page. The presenter is detached in onDestroy.
 */
package com.cynetor.ticket.actor.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.actor.contract.CompanyWorksTypePresenter;
import com.cynetor.ticket.actor.contract.CompanyWorksTypeView;
import com.cynetor.ticket.actor.presenter.CompanyWorksTypePresenterImpl;
import com.cynetor.ticket.actor.domain.CompanyWorksTypeBean;
import com.cynetor.ticket.actor.view.adapter.FragmentTabAdapter;
import com.cynetor.ticket.actor.view.fragment.CompanyWorksFragment;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.mine.view.ModifyTxtColorEmptyCallback;

import java.util.ArrayList;
import java.util.List;

public class CompanyWorksActivity extends BaseActivity implements CompanyWorksTypeView {

    private static final String KEY_COMPANY_ID = "companyId";
    private static final String KEY_TYPE_ID = "typeId";

    @BindView(R.id.layout_tab)
    TabLayout tabLayout;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    private CompanyWorksTypePresenter presenter;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private String companyId;

    private LoadService loadService;

    /**
     * The intent carries the company id and whatever putReferIntent adds from statisticsKeySource
     * before it is launched.
     */
    public static void start(Context context, String companyId, String statisticsKeySource) {
        Intent intent = new Intent(context, CompanyWorksActivity.class);
        intent.putExtra(KEY_COMPANY_ID, companyId);
        putReferIntent(context, statisticsKeySource, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_works;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(true);
        setupLoadService();
    }

    @Override
    protected void initDatas() {
        // A missing extra becomes an empty string, so the presenter and every tab receive a
        // non-null company id.
        companyId = getIntent().getStringExtra(KEY_COMPANY_ID) == null ? "" : getIntent().getStringExtra(KEY_COMPANY_ID);
        setTitle(getResources().getString(R.string.all_works));
        presenter = new CompanyWorksTypePresenterImpl<>();
        // The order is attach, init with the id, then request types; results come back through
        // showTypes or showTypesError on this view.
        presenter.attachView(this, this);
        presenter.init(companyId);
        presenter.loadTypes();
    }

    private void setupLoadService() {
        // LoadSir is registered on layoutContainer so it can swap the container's content for the
        // empty callback; SuccessCallback, the default, shows the real content.
        loadService = new LoadSir.Builder()
                .addCallback(new ModifyTxtColorEmptyCallback(R.drawable.icon_my_want_see_empty,
                        getString(R.string.no_more_data), R.color.color_999999))
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(layoutContainer, this::onReloadClick);
    }

    // The empty page has no reload action.
    private void onReloadClick(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null only if initDatas never ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onNetReload(View v) {
        // Reloads only the types; the tabs are rebuilt when showTypes runs again.
        presenter.loadTypes();
    }

    @Override
    public void showTypes() {
        // Both lists are cleared first, so a repeated load replaces the tabs instead of appending
        // to them.
        fragments.clear();
        titles.clear();
        showSuccess();
        List<CompanyWorksTypeBean.TypeList> types = presenter.getTypes();
        // With three types, for example, three tabs are built. With none, the container switches
        // to the empty page.
        if (types.size() > 0) {
            setupTabs(types);
        } else {
            showSuccess();
            loadService.showCallback(ModifyTxtColorEmptyCallback.class);
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    private void setupTabs(List<CompanyWorksTypeBean.TypeList> types) {
        // fragments and titles stay index-aligned because each pass adds one of each. The argument
        // keys match those that CompanyWorksFragment reads.
        for (int i = 0; i < types.size(); i++) {
            String title = types.get(i).getTypeTitle();
            int typeId = types.get(i).getTypeId();
            CompanyWorksFragment companyWorksFragment = new CompanyWorksFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_COMPANY_ID, companyId);
            bundle.putInt(KEY_TYPE_ID, typeId);
            companyWorksFragment.setArguments(bundle);
            fragments.add(companyWorksFragment);
            titles.add(title);
        }
        // Each call sets a fresh adapter, replacing any earlier one. setupWithViewPager then
        // mirrors the pager's pages as tabs.
        vpContainer.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(vpContainer);
    }

    @Override
    public void showTypesError(String message) {
        showSuccess();
        // The error page appears only when no types are held, so a failed reload keeps existing
        // tabs visible. The toast shows in both cases.
        if (presenter.getTypes().size() == 0) {
            showError();
        }
        MToastUtils.showShortToast(message);
    }
}
