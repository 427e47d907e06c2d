/*
 * Handles three kinds of input for NewSignCompanyActivity and writes every result straight into
 * that activity's fields and views. As a picker CustomListener it wires the cancel and confirm
 * buttons of the date picker layout. As an OnTimeSelectListener it stores the confirmed date in
 * activity.startDate and shows it in contractTypeField. As a popup listener it acts according to
 * type: 1 switches the form to a sign type, lazily inflating the rows that type needs and hiding
 * the rest, while 2 and other values compute contract or probation end times from
 * activity.startDate, so those two popups only take effect after a date has been confirmed.
 */
package com.jalriren.company.ui;

import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jalriren.company.R;
import com.garrerix.entity.PublicTypeEntity;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.widget.PublicTypePopup;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义布局监听器
 */
public final class NewSignCompanyListener
        implements CustomListener, PublicTypePopup.PublicTypeListener, OnTimeSelectListener {

    /**
     * Chooses the onItemClick branch: 1 for the sign-type list, 2 for the contract-period list and
     * any other value for the probation list; customLayout and onTimeSelect ignore it.
     */
    public final int type;
    public final NewSignCompanyActivity activity;

    public NewSignCompanyListener(NewSignCompanyActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Both handlers read activity.timePicker when they are clicked, not when this runs, so the
     * activity's picker field must be assigned before the user taps either button.
     */
    @Override
    public void customLayout(View v) {
        // Cancel dismisses without returnData, so onTimeSelect is not called and
        // activity.startDate keeps its previous value.
        v.findViewById(R.id.rtv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.timePicker.dismiss();
            }
        });
        v.findViewById(R.id.rtv_define).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // returnData passes the chosen date to onTimeSelect, so it runs before dismiss.
                activity.timePicker.returnData();
                activity.timePicker.dismiss();
            }
        });
    }

    /**
     * position is used only by the period and probation branches, where position + 1 becomes the
     * count passed to the time helpers; the sign-type branch reads only the entity.
     */
    @Override
    public void onItemClick(int position, PublicTypeEntity entity) {

        switch (type) {
            case 1:
                //签署类型
                activity.signTypeField.setText(entity.getTitle());
                // The id kept in signType is read again by the contract-period branch to pick its
                // prompt: a contract start time when it is "8", an entry date otherwise.
                activity.signType = entity.getId();

                // Each sign type shows its own rows and hides the others with GONE; hidden rows
                // are never removed or cleared, so text typed before a switch stays in their
                // fields and reappears when a type that shows them is chosen again.
                switch (entity.getId()) {
                    case "1":
                        //劳动

                        activity.showContractTypeItem();

                        //劳动试用期
                        if (activity.contractView == null) {
                            // Each optional row is inflated only on the first selection that needs
                            // it and reused afterwards, so switching types back and forth never
                            // adds duplicate rows to contentLayout.
                            activity.contractView = LayoutInflater.from(activity).inflate(R.layout.item_new_sign_img_hint_no_input, null);
                            // Inserting at getChildCount() - 1 puts the row just before the
                            // current last child, keeping that child at the bottom; with 6
                            // children the row goes in at index 5 and the old last child moves to
                            // index 6.
                            activity.contentLayout.addView(activity.contractView, activity.contentLayout.getChildCount() - 1);
                            activity.contractView.setPadding(0, SizeUtil.dp2px(16.0F), 0, 0);
                            // Within this listener dateField and tvNotice are assigned only here,
                            // and the probation branch of onItemClick writes to both, so that
                            // branch depends on sign type "1" having been chosen at least once.
                            activity.dateField = activity.contractView.findViewById(R.id.teit_sign_type);
                            activity.tvNotice = activity.contractView.findViewById(R.id.tv_time);
                            activity.dateField.setAllViewClick(new NewSignCompanyPopupCallback(activity, 2));
                        }
                        activity.contractView.setVisibility(View.VISIBLE);
                        // The notice is shown again only when an earlier probation choice left
                        // text in it; an empty notice keeps its current visibility.
                        if (!TextUtils.isEmpty(activity.tvNotice.getText())) {
                            activity.tvNotice.setVisibility(View.VISIBLE);
                        }
                        activity.dateField.setTextTile("劳动试用期");
                        activity.dateField.setHitText("请选择劳动试用期");

                        //合同期
                        activity.showContractPeriodItem();


                        //试用期薪资
                        if (activity.optionalView == null) {
                            // The probation salary row reuses companyField and the regular salary
                            // row below reuses remarkField; both come from the same input layout
                            // and both are given InputType.TYPE_CLASS_PHONE.
                            activity.optionalView = LayoutInflater.from(activity).inflate(R.layout.item_new_sign_input, null);
                            activity.companyField = activity.optionalView.findViewById(R.id.teit_sign_task);
                            activity.contentLayout.addView(activity.optionalView, activity.contentLayout.getChildCount() - 1);
                            activity.optionalView.setPadding(0, SizeUtil.dp2px(16.0F), 0, 0);
                            activity.companyField.setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                        activity.optionalView.setVisibility(View.VISIBLE);
                        activity.companyField.setTextTile("试用期薪资");
                        activity.companyField.setHitText("请输入薪资");

                        //转正薪资
                        if (activity.footerView == null) {
                            activity.footerView = LayoutInflater.from(activity).inflate(R.layout.item_new_sign_input, null);
                            activity.remarkField = activity.footerView.findViewById(R.id.teit_sign_task);
                            activity.contentLayout.addView(activity.footerView, activity.contentLayout.getChildCount() - 1);
                            activity.footerView.setPadding(0, SizeUtil.dp2px(16.0F), 0, 0);
                            activity.remarkField.setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                        activity.footerView.setVisibility(View.VISIBLE);
                        activity.remarkField.setTextTile("转正薪资");
                        activity.remarkField.setHitText("请输入薪资");

                        //调岗部门
                        if (activity.extraView != null) {
                            activity.extraView.setVisibility(View.GONE);
                        }
                        //调岗职位
                        if (activity.placeholderView != null) {
                            activity.placeholderView.setVisibility(View.GONE);
                        }

                        // contractTypeField is the date row whose text onTimeSelect fills; only
                        // its title, hint and icon change per sign type, while the chosen value
                        // always lives in activity.startDate.
                        activity.contractTypeField.setTextTile("入职时间");
                        activity.contractTypeField.setHitText("年/月/日");
                        activity.contractTypeField.setBackImgDrawable(ContextCompat.getDrawable(activity, com.garrerix.iresource.R.mipmap.calendar_icon));
                        break;
                    // Sign type "5" hides the probation, contract-period and salary rows, then
                    // shows a department row that opens its own popup and a free-text position
                    // row.
                    case "5":
                        //调岗

                        //劳动试用期
                        if (activity.contractView != null) {
                            activity.contractView.setVisibility(View.GONE);
                        }

                        //合同期
                        if (activity.contractPeriodItem != null) {
                            activity.contractPeriodItem.setVisibility(View.GONE);
                        }

                        //试用期薪资
                        if (activity.optionalView != null) {
                            activity.optionalView.setVisibility(View.GONE);
                        }

                        //转正薪资
                        if (activity.footerView != null) {
                            activity.footerView.setVisibility(View.GONE);
                        }

                        activity.showContractTypeItem();

                        //调岗部门
                        if (activity.extraView == null) {
                            activity.extraView = LayoutInflater.from(activity).inflate(R.layout.item_new_sign_img_no_input, null);
                            activity.contentLayout.addView(activity.extraView, activity.contentLayout.getChildCount() - 1);
                            activity.extraView.setPadding(0, SizeUtil.dp2px(16.0F), 0, 0);
                            activity.departmentField = activity.extraView.findViewById(R.id.teit_sign_type);
                            // The department row hands its clicks to NewSignCompanyPopupCallback
                            // with 1, while the probation row inflated under sign type "1" passes
                            // 2.
                            activity.departmentField.setAllViewClick(new NewSignCompanyPopupCallback(activity, 1));
                        }
                        activity.contractTypeField.setBackImgDrawable(ContextCompat.getDrawable(activity, com.garrerix.iresource.R.mipmap.calendar_icon));
                        activity.extraView.setVisibility(View.VISIBLE);
                        activity.departmentField.setTextTile("调岗部门");
                        activity.departmentField.setHitText("请选择部门");

                        //调岗职位
                        if (activity.placeholderView == null) {
                            activity.placeholderView = LayoutInflater.from(activity).inflate(R.layout.item_new_sign_input, null);
                            activity.signerField = activity.placeholderView.findViewById(R.id.teit_sign_task);
                            activity.contentLayout.addView(activity.placeholderView, activity.contentLayout.getChildCount() - 1);
                            activity.placeholderView.setPadding(0, SizeUtil.dp2px(16.0F), 0, 0);
                        }
                        activity.placeholderView.setVisibility(View.VISIBLE);
                        activity.signerField.setTextTile("调岗职位");
                        activity.signerField.setHitText("请输入岗位");

                        // Only this branch makes imgItemView visible and only the default branch
                        // hides it; choosing "1", "8", "4" or "2" afterwards leaves its visibility
                        // as it was.
                        activity.imgItemView.setVisibility(View.VISIBLE);

                        //调岗时间
                        activity.contractTypeField.setTextTile("调岗时间");
                        activity.contractTypeField.setHitText("年/月/日");
                        break;
                    // Sign type "8" keeps the date row and the contract-period row and hides every
                    // other optional row, including the probation row; the date is titled as the
                    // contract start.
                    case "8":
                        if (activity.extraView != null) {
                            activity.extraView.setVisibility(View.GONE);
                        }
                        if (activity.placeholderView != null) {
                            activity.placeholderView.setVisibility(View.GONE);
                        }
                        if (activity.contractView != null) {
                            activity.contractView.setVisibility(View.GONE);
                        }

                        //试用期薪资
                        if (activity.optionalView != null) {
                            activity.optionalView.setVisibility(View.GONE);
                        }

                        //转正薪资
                        if (activity.footerView != null) {
                            activity.footerView.setVisibility(View.GONE);
                        }

                        //签署类型
                        activity.showContractTypeItem();

                        //合同期时间
                        activity.showContractPeriodItem();

                        activity.contractTypeField.setTextTile("合同开始时间");
                        activity.contractTypeField.setHitText("年-月-日");
                        activity.contractTypeField.setBackImgDrawable(ContextCompat.getDrawable(activity, com.garrerix.iresource.R.mipmap.calendar_icon));
                        break;
                    // Sign type "4" shows only the date row, titled as the leaving date, and hides
                    // all other optional rows.
                    case "4":
                        //离职

                        activity.showContractTypeItem();

                        if (activity.extraView != null) {
                            activity.extraView.setVisibility(View.GONE);
                        }
                        if (activity.placeholderView != null) {
                            activity.placeholderView.setVisibility(View.GONE);
                        }
                        if (activity.contractView != null) {
                            activity.contractView.setVisibility(View.GONE);
                        }
                        //合同期
                        if (activity.contractPeriodItem != null) {
                            activity.contractPeriodItem.setVisibility(View.GONE);
                        }
                        //试用期薪资
                        if (activity.optionalView != null) {
                            activity.optionalView.setVisibility(View.GONE);
                        }
                        //转正薪资
                        if (activity.footerView != null) {
                            activity.footerView.setVisibility(View.GONE);
                        }

                        activity.contractTypeField.setTextTile("离职时间");
                        activity.contractTypeField.setHitText("年/月/日");
                        activity.contractTypeField.setBackImgDrawable(ContextCompat.getDrawable(activity, com.garrerix.iresource.R.mipmap.calendar_icon));
                        break;

                    // Sign type "2" hides the same rows as "4" and differs only in the date row's
                    // title.
                    case "2":
                        activity.showContractTypeItem();

                        //调岗部门
                        if (activity.extraView != null) {
                            activity.extraView.setVisibility(View.GONE);
                        }
                        //调岗职位
                        if (activity.placeholderView != null) {
                            activity.placeholderView.setVisibility(View.GONE);
                        }

                        //劳动试用期
                        if (activity.contractView != null) {
                            activity.contractView.setVisibility(View.GONE);
                        }

                        //合同期
                        if (activity.contractPeriodItem != null) {
                            activity.contractPeriodItem.setVisibility(View.GONE);
                        }

                        //试用期薪资
                        if (activity.optionalView != null) {
                            activity.optionalView.setVisibility(View.GONE);
                        }

                        //转正薪资
                        if (activity.footerView != null) {
                            activity.footerView.setVisibility(View.GONE);
                        }
                        activity.contractTypeField.setTextTile("生效时间");
                        activity.contractTypeField.setHitText("年/月/日");
                        activity.contractTypeField.setBackImgDrawable(ContextCompat.getDrawable(activity, com.garrerix.iresource.R.mipmap.calendar_icon));
                        break;
                    // Any other id hides every optional row and imgItemView but does not call
                    // showContractTypeItem, so the date row keeps whatever state the previous
                    // selection left.
                    default:
                        if (activity.imgItemView != null) {
                            activity.imgItemView.setVisibility(View.GONE);
                        }
                        if (activity.extraView != null) {
                            activity.extraView.setVisibility(View.GONE);
                        }
                        if (activity.placeholderView != null) {
                            activity.placeholderView.setVisibility(View.GONE);
                        }
                        if (activity.contractView != null) {
                            activity.contractView.setVisibility(View.GONE);
                        }
                        if (activity.contractPeriodItem != null) {
                            activity.contractPeriodItem.setVisibility(View.GONE);
                        }
                        if (activity.optionalView != null) {
                            activity.optionalView.setVisibility(View.GONE);
                        }
                        if (activity.footerView != null) {
                            activity.footerView.setVisibility(View.GONE);
                        }
                        break;

                }
                break;
            // Contract period: depends on activity.startDate, which in this listener is set only
            // by onTimeSelect.
            case 2:
                //合同期时间
                if (TextUtils.isEmpty(activity.startDate)) {
                    // Without a start date nothing is stored; the user is prompted and
                    // statusPopup.setNoIsSelectColor(true) is called instead.
                    activity.showToast("8".equals(activity.signType) ? "请先选择合同开始时间" : "请先选择入职时间");
                    activity.statusPopup.setNoIsSelectColor(true);
                } else {
                    // The start string is parsed with yyyy-MM-dd, the same pattern onTimeSelect
                    // writes it in.
                    final long startDate = TimeChangeUtils.getStringToDate(activity.startDate, "yyyy-MM-dd");
                    long endDate = 0;
                    // activity.endDate receives the chosen item's id, not a computed time; the
                    // computed end time goes to contractNumber further down.
                    activity.endDate = entity.getId();
                    // Id "0" marks an item with no end: endDate stays 0, contractNumber is left
                    // unchanged and the text shows only the item title. For any other id
                    // addTimeOneYear gets position + 1, so the first item (position 0) passes 1
                    // and position 2 passes 3, which ties the list order to these counts.
                    if (!"0".equals(entity.getId())) {
                        endDate = TimeChangeUtils.addTimeOneYear(startDate, position + 1);
                    }
                    activity.periodField.setText(entity.getTitle());
                    activity.timeText.setVisibility(View.VISIBLE);
                    if (!"0".equals(entity.getId())) {
                        activity.contractNumber = TimeChangeUtils.getTime(endDate);
                        // The range text joins the original start string and the computed end,
                        // each reformatted by TimeChangeUtils.
                        activity.timeText.setText("合同期时间：" + TimeChangeUtils.changeDropUpdateTime(activity.startDate) + "-" + TimeChangeUtils.convertDropTime(endDate));
                    } else {
                        activity.timeText.setText("合同期实际：" + entity.getTitle());
                    }

                }
                break;
            // Probation follows the same flow as the contract period but passes position + 1 to
            // addTimeOneMonth; the id goes to signerName, the end time to contractTitle and the
            // text to tvNotice.
            default:
                //试用期
                if (TextUtils.isEmpty(activity.startDate)) {
                    // This prompt always asks for the entry date, and departmentPopup rather than
                    // statusPopup gets setNoIsSelectColor(true).
                    activity.showToast("请先选择入职时间");
                    activity.departmentPopup.setNoIsSelectColor(true);
                } else {
                    final long startDate = TimeChangeUtils.getStringToDate(activity.startDate, "yyyy-MM-dd");
                    long endDate = 0;
                    activity.signerName = entity.getId();
                    if (!"0".equals(entity.getId())) {
                        endDate = TimeChangeUtils.addTimeOneMonth(startDate, position + 1);
                    }
                    activity.dateField.setText(entity.getTitle());
                    activity.tvNotice.setVisibility(View.VISIBLE);
                    if (!"0".equals(entity.getId())) {
                        activity.contractTitle = TimeChangeUtils.getTime(endDate);
                        activity.tvNotice.setText("试用期时间：" + TimeChangeUtils.changeDropUpdateTime(activity.startDate) + "-" + TimeChangeUtils.convertDropTime(endDate));
                    } else {
                        activity.tvNotice.setText("试用期时间：" + entity.getTitle() + "期");
                    }

                }

                break;

        }
    }

    /**
     * Confirming a new date updates only startDate and the date row; period and probation texts
     * already shown are not recalculated until those items are chosen again.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy年MM月dd日");
        // The same yyyy-MM-dd string is stored and displayed, and the period and probation
        // branches parse it back with that pattern.
        activity.startDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        activity.contractTypeField.setText(
                new SimpleDateFormat("yyyy-MM-dd").format(date));
    }
}
