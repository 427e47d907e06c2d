/*
 * Home screen for a legal-staff user: a grid of two function cells (signing center and rules, the
 * first badged with a waiting count), up to five pending signing tasks and up to five rule
 * documents. Arguments read in beforeSetView feed initView, which builds three adapters over the
 * fragment's own lists and then calls setData to start the presenter requests. The show* callbacks
 * refill those same lists and notify the adapters, so they depend on initView having run first.
 * Most actions check isReal first and open the certification popup instead of navigating when it
 * is false.
 */
package com.jalriren.company.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.jalriren.company.convenant.LawEmpHomeCovenant;
import com.jalriren.company.presenter.LawEmpHomePresenter;
import com.garrerix.entity.company.RulesSystemEntity;
import com.garrerix.entity.company.SigningCenterListEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.LawCpyStatisticsTop;
import com.belratro.common.entity.LawFun;
import com.belratro.common.event.ManagerHintEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.NoDoubleClickUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description 法务 首页
 */
public class LawEmpFragment extends BaseMvpLazyLoadFragment implements LawEmpHomeCovenant.MvpView, View.OnClickListener {

    /**
     * Read from the "userId" argument, empty when absent, and passed to the presenter requests and
     * to the signing, rules, identity-check and verification routes.
     */
    public String userId;


    /**
     * Certification flag; when false, grid taps, the two "more" links and the sign button open
     * showCertifyPopup instead of navigating.
     */
    public boolean isReal;
    public String source;
    /**
     * Checked only after isReal is true: decides whether the sign button goes to identity checking
     * (true) or to business settings (false).
     */
    public boolean isSetPassword;
    public boolean isCompany;
    public boolean isOpenManpower;
    /**
     * Contract id of the most recently tapped pending task, stored just before it is sent on to
     * identity checking.
     */
    public String contractId;

    public RecyclerView funRecyclerView;
    public RecyclerView waitRecyclerView;
    public RecyclerView rateRecyclerView;
    public LinearLayout contractEmptyLayout;
    public LinearLayout ruleEmptyLayout;
    public RecyclerCommonAdapter funAdapter;
    public RecyclerCommonAdapter waitAdapter;
    public RecyclerCommonAdapter ruleAdapter;

    /**
     * These lists are refilled in place by the show* callbacks, which then call
     * notifyDataSetChanged on the adapter that initView built over each one.
     */
    public final ArrayList<LawFun> funList = new ArrayList<>();
    public final ArrayList<SigningCenterListEntity> waitList = new ArrayList<>();
    public final ArrayList<RulesSystemEntity> ruleList = new ArrayList<>();


    @Override
    public void setTitleBar(Bundle savedInstanceState) {
        //no need implementation
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_emp_home;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void refreshIdentity(ManagerHintEvent event) {

    }

    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        // Without arguments every field keeps its default: null strings and false flags, so isReal
        // false sends most actions to the certification popup.
        if (getArguments() != null) {
            userId = getArguments().getString("userId", "");
            source = getArguments().getString("source", "");
            isReal = getArguments().getBoolean("isReal", false);
            isSetPassword = getArguments().getBoolean("isSetPassword", false);
            isCompany = getArguments().getBoolean("isCompany", false);
            isOpenManpower = getArguments().getBoolean("isOpenManpower", false);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new LawEmpHomePresenter(this);
    }

    /**
     * Rebuilds the two grid entries in a fixed order: index 0 is the signing center, badged with
     * the waiting-to-sign count, and index 1 is rules with a count of 0, which the grid adapter
     * hides. The grid click listener dispatches by these positions, so reordering here changes
     * where taps go. Example: getWaitSignNum() of 3 shows a badge "3" on the first cell only.
     */
    @Override
    public void showMark(LawCpyStatisticsTop mark) {
        funList.clear();
        funList.add(new LawFun(R.mipmap.law_fun_sign, mark.getWaitSignNum(), "签署中心", ""));
        funList.add(new LawFun(R.mipmap.law_fun_rule, 0, "规章制度", ""));
        funAdapter.notifyDataSetChanged();

    }


    /**
     * On success the list is cleared and refilled with at most the first five items, e.g. 8 rules
     * show items 0 to 4. A null or empty list shows the empty layout, and because the list was
     * cleared and the adapter notified, old rows disappear. On failure ruleList keeps its previous
     * rows and only the empty layout is made visible. Touches ruleEmptyLayout and ruleAdapter, so
     * it needs initView to have run.
     */
    @Override
    public void showRulesList(List list, boolean isSuccess) {
        if (isSuccess) {
            ruleList.clear();
            if (list != null && list.size() > 0) {
                ruleEmptyLayout.setVisibility(View.GONE);
                if (list.size() > 5) {
                    ruleList.addAll(list.subList(0, 5));
                } else {
                    ruleList.addAll(list);
                }
            } else {
                ruleEmptyLayout.setVisibility(View.VISIBLE);
            }
            ruleAdapter.notifyDataSetChanged();
        } else {
            ruleEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rules as showRulesList, applied to pending signing tasks: at most five on success,
     * cleared with the empty layout on an empty result, previous rows kept but the empty layout
     * shown on failure.
     */
    @Override
    public void showSigningCenterList(List list, boolean isSuccess) {
        if (isSuccess) {
            waitList.clear();
            if (list != null && list.size() > 0) {
                contractEmptyLayout.setVisibility(View.GONE);
                if (list.size() > 5) {
                    waitList.addAll(list.subList(0, 5));
                } else {
                    waitList.addAll(list);
                }
            } else {
                contractEmptyLayout.setVisibility(View.VISIBLE);
            }
            waitAdapter.notifyDataSetChanged();
        } else {
            contractEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views and adapters are all created before setData is called at the end of this method,
        // because the show* callbacks that its requests feed use them.
        funRecyclerView = mView.findViewById(R.id.rlvCpyFun);
        contractEmptyLayout = mView.findViewById(R.id.contractEmpty);
        ruleEmptyLayout = mView.findViewById(R.id.ruleEmpty);
        mView.findViewById(R.id.layoutWaitMore).setOnClickListener(this);
        mView.findViewById(R.id.layoutRuleMore).setOnClickListener(this);

        // Four-column grid; showMark supplies two entries, so only the first two cells are filled.
        funRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        funAdapter = new RecyclerCommonAdapter(getMContext(), R.layout.item_company_fun, funList) {
            @Override
            public void convert(RecyclerViewHolder holder, Object item, int position) {
                LawFun emp = (LawFun) item;
                holder.setImageResource(R.id.ivFun, emp.getRsId());
                // The badge text is set on every bind, but the badge is visible only for a count
                // above zero, so the rules cell with count 0 never shows one.
                holder.setText(R.id.rtvUnread, String.valueOf(emp.getUnreadMsg()));
                holder.setVisible(R.id.rtvUnread, emp.getUnreadMsg() > 0);
                holder.setText(R.id.tvFun, emp.getFunName());
            }
        };
        // 功能入口：签署中心、规章制度
        funAdapter.setOnItemClickListener((view, holder, position) -> {
            // An uncertified user gets the certification popup whichever cell is tapped.
            if (!isReal) {
                showCertifyPopup(userId);
                return;
            }
            // Positions follow the order built in showMark: 0 opens the signing center with
            // operation "1" and both password and company flags, 1 opens rules with isCompany
            // forced to false.
            if (position == 0) {
                JumpUtil.Companion.jumpTo("/module_company/signingCenter", new BundleBuilder()
                        .putString("userId", userId)
                        .putString("source", source)
                        .putString("operation", "1")
                        .putBoolean("isSetPassword", isSetPassword)
                        .putBoolean("isCompany", isCompany)
                        .create());
            } else if (position == 1) {
                JumpUtil.Companion.jumpTo("/module_company/rulesSystem", new BundleBuilder()
                        .putBoolean("isCompany", false).putString("userId", userId).create());
            }
        });
        funRecyclerView.setAdapter(funAdapter);

        waitRecyclerView = mView.findViewById(R.id.rlvWaitMine);
        waitRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        waitAdapter = new RecyclerCommonAdapter(getMContext(), R.layout.item_wait_mine, waitList) {
            @Override
            public void convert(RecyclerViewHolder holder, Object s, int position) {
                SigningCenterListEntity entity = (SigningCenterListEntity) s;
                // Missing task name or closing date is shown as an empty string rather than null.
                holder.setText(R.id.tvEmpName, TextUtils.isEmpty(entity.getTask_name()) ? "" : entity.getTask_name());
                holder.setText(R.id.tvEndTime, TextUtils.isEmpty(entity.getClosingDate()) ? "" : entity.getClosingDate());
                // Maps the numeric task type to a Chinese label: 1 onboarding contract signing, 2
                // rules signing, 3 custom signing, 4 resignation, 5 transfer; any other value,
                // e.g. 0 or 6, reads as an uncatalogued type.
                String section;
                int type = entity.getType();
                if (type == 5) {
                    section = "调岗";
                } else if (type == 4) {
                    section = "离职";
                } else if (type == 3) {
                    section = "自定义签署";
                } else if (type == 2) {
                    section = "规章制度签署";
                } else if (type == 1) {
                    section = "入职合同签署";
                } else {
                    section = "未收录类型";
                }
                holder.setText(R.id.tvSection, section);
                // Sign button: uncertified users get the certification popup; certified users
                // without a signing password go to business settings; otherwise the task's
                // contract id is stored in contractId and passed to identity checking with
                // isCompanySign 0.
                holder.setOnClickListener(R.id.tvToSign, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (isReal) {
                            if (isSetPassword) {
                                contractId = entity.getContract_id();
                                entity.getIs_companySign();
                                JumpUtil.Companion.jumpTo("/module_company/identityChecking", new BundleBuilder()
                                        .putString("userId", userId)
                                        .putString("contractId", contractId)
                                        .putString("source", source)
                                        .putInt("isCompanySign", 0)
                                        .create());
                            } else {
                                JumpUtil.Companion.jumpTo("/module_company/businessSetting");
                            }
                        } else {
                            showCertifyPopup(userId);
                        }
                    }
                });
            }
        };
        waitRecyclerView.setAdapter(waitAdapter);

        rateRecyclerView = mView.findViewById(R.id.rlvEmpRate);
        rateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ruleAdapter = new RecyclerCommonAdapter(getMContext(), R.layout.item_rule_mine, ruleList) {
            @Override
            public void convert(RecyclerViewHolder holder, Object s, int position) {
                RulesSystemEntity entity = (RulesSystemEntity) s;
                holder.setText(R.id.tvEmpName, TextUtils.isEmpty(entity.getTask_name()) ? "" : entity.getTask_name());
                // Starts blank; stays blank when the rule has no effect time, and also when
                // parsing throws ParseException, whose stack trace is printed while the row still
                // binds.
                String effectTime = "";
                if (!TextUtils.isEmpty(entity.getEffect_time())) {
                    try {
                        Date date = new SimpleDateFormat("yyyy-mm-dd").parse(entity.getEffect_time());
                        effectTime = new SimpleDateFormat("yyyy-mm-dd").format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                holder.setText(R.id.tvEndTime, effectTime);
                // Rule status 0, 1 and 2 map to not yet effective, in effect and expired; any
                // other value keeps the unknown label set here.
                String status = "未知";
                switch (entity.getRule_status()) {
                    case 0:
                        status = "未生效";
                        break;
                    case 1:
                        status = "生效中";
                        break;
                    case 2:
                        status = "已失效";
                        break;

                    default:
                }
                holder.setText(R.id.tvStatus, status);
                // Opens the office route with a URL formed by appending the rule's file path to a
                // fixed prefix; this handler does not check isReal.
                holder.setOnClickListener(R.id.tvToSign, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        JumpUtil.Companion.jumpTo("/app/office",
                                new BundleBuilder().putString("url", "https://files.example/" + entity.getFile_path()).create());

                    }
                });
            }
        };
        rateRecyclerView.setAdapter(ruleAdapter);

        // Starts the presenter requests only now that the lists, adapters and empty layouts exist.
        setData(userId, isReal, source, isSetPassword, isCompany);

    }

    /**
     * Stores the given values (initView passes the fields themselves back in), creates a
     * LawEmpHomePresenter if the base class holds none so the casts below have an instance of that
     * type, then issues three requests for userId: statistics, the employee list and page 1 of the
     * paged list.
     */
    private void setData(String userId, boolean isReal, String source, boolean isSetPassword, boolean isCompany) {
        this.isReal = isReal;
        this.userId = userId;
        this.source = source;
        this.isSetPassword = isSetPassword;
        this.isCompany = isCompany;
        if (mvpPresenter == null) {
            mvpPresenter = new LawEmpHomePresenter(this);
        }
        ((LawEmpHomePresenter) mvpPresenter).loadStatistics(userId);
        ((LawEmpHomePresenter) mvpPresenter).loadEmployeeList(userId);
        ((LawEmpHomePresenter) mvpPresenter).loadPagedList(1, userId);
    }

    /**
     * Shared handler for the two "more" links registered in initView. The certification check runs
     * before the view id is examined, and a tap that NoDoubleClickUtils.isDoubleClick reports as a
     * repeat is ignored. Each link opens the same route with the same bundle as the matching grid
     * cell.
     */
    @Override
    public void onClick(View v) {
        if (!isReal) {
            showCertifyPopup(userId);
            return;
        }
        if (v.getId() == R.id.layoutWaitMore) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                JumpUtil.Companion.jumpTo("/module_company/signingCenter", new BundleBuilder()
                        .putString("userId", userId)
                        .putString("source", source)
                        .putString("operation", "1")
                        .putBoolean("isSetPassword", isSetPassword)
                        .putBoolean("isCompany", isCompany)
                        .create());
            }
        } else if (v.getId() == R.id.layoutRuleMore) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                JumpUtil.Companion.jumpTo("/module_company/rulesSystem", new BundleBuilder()
                        .putBoolean("isCompany", false).putString("userId", userId).create());
            }
        }
    }

    /**
     * 未认证时提示前往认证
     */
    public void showCertifyPopup(String userId) {
        // The userId parameter shadows the field; callers pass the field's value. The click
        // handler navigates to person verification with request code 1001 only when userId is
        // non-empty, so with an empty id it does nothing.
        CustomMessagePopup popup = new CustomMessagePopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "当前还未认证，请前往认证");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setContentFontSize(14);
        popup.setContentTextStyle(Typeface.NORMAL);
        popup.setCancelContent("稍后认证");
        popup.setConfirmContent("前往认证");
        popup.setCustomMessageClick(v -> {
            if (!TextUtils.isEmpty(userId)) {
                JumpUtil.Companion.jumpTo(mContext, "/module_company/verifyPerson",
                        new BundleBuilder().putString("userId", userId).create(), 1001);
            }
        });
        popup.showPopupWindow();
    }


}
