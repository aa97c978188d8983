/*
 * The outer bean holds the contract button fields and an id, and nests the audit entries as
 * ListBean items. Every field is text except the list, and nothing here sets them.
 */
package com.bellavan.gsstaff.ui.mine.bean;

import java.util.ArrayList;

/**
 * The staff member's contract: the button's name and state, and its audit entries.
 */
public class MyWordlListBean {
    String buttonName;
    /**
     * A status kept as text; nothing here maps it to a button state.
     */
    String buttonStatus;
    String contractId;
    ArrayList<ListBean> list;

    public String getButtonName() {
        return buttonName;
    }

    public String getButtonStatus() {
        return buttonStatus;
    }

    public String getContractId() {
        return contractId;
    }

    /**
     * Returns the list itself, so changes made by a caller show in this bean.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * One audit entry.
     */
    public static class ListBean {
        /**
         * An audit time as unparsed text, paired with a status name meant for display.
         */
        String auditTime;
        String auditStatusName;

        public String getAuditTime() {
            return auditTime;
        }

        public String getAuditStatusName() {
            return auditStatusName;
        }
    }
}
