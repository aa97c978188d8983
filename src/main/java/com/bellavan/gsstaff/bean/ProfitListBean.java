/*
 * Holds one month's profit-share summary, made up of yearMonth, sampleName and three share-price
 * strings, with a list of ProfitItem rows. The outer bean and ProfitItem both implement
 * Serializable, which lets the whole bean, list included, pass through standard Java
 * serialization. Every value, including prices and the ratio, is a String with no parsing,
 * rounding or validation, so whoever sets the values fixes their formatting.
 */
package com.bellavan.gsstaff.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and data serialized before the change then fails to
 * deserialize.
 */
public class ProfitListBean implements Serializable {
    String yearMonth;
    String sampleName;
    /**
     * Prices are Strings, so "10.5" and "10.50" are stored exactly as given and compare unequal as
     * text.
     */
    String rescueSharePrice;
    String shopSharePrice;
    String guaranteeSharePrice;

    /**
     * ArrayList is itself Serializable, and the empty default means a new bean serializes with an
     * empty list rather than null.
     */
    ArrayList<ProfitItem> list = new ArrayList<>();

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getSampleName() {
        return sampleName;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public String getRescueSharePrice() {
        return rescueSharePrice;
    }

    public void setRescueSharePrice(String rescueSharePrice) {
        this.rescueSharePrice = rescueSharePrice;
    }

    public String getShopSharePrice() {
        return shopSharePrice;
    }

    public void setShopSharePrice(String shopSharePrice) {
        this.shopSharePrice = shopSharePrice;
    }

    public String getGuaranteeSharePrice() {
        return guaranteeSharePrice;
    }

    public void setGuaranteeSharePrice(String guaranteeSharePrice) {
        this.guaranteeSharePrice = guaranteeSharePrice;
    }

    /**
     * Hands out the stored list, not a copy, so edits made through it change this bean.
     */
    public ArrayList<ProfitItem> getList() {
        return list;
    }

    public void setList(ArrayList<ProfitItem> list) {
        this.list = list;
    }

    /**
     * Must stay Serializable, because writing an outer bean whose list holds a non-serializable
     * item throws NotSerializableException. Being static, it holds no hidden reference to an outer
     * ProfitListBean that would otherwise be serialized along with it.
     */
    public static class ProfitItem implements Serializable{
        String profitShareTime;
        String profitShareDetailTime;
        String profitSharingTypeName;
        String profitSharingOrderNo;
        String profitSharingPrice;
        String profitSharingRole;
        String profitPaidPrice;
        /**
         * The ratio is text as well, and nothing here relates it to profitSharingPrice or
         * profitPaidPrice.
         */
        String profitSharingRatio;
        String title;

        public String getProfitShareTime() {
            return profitShareTime;
        }

        public void setProfitShareTime(String profitShareTime) {
            this.profitShareTime = profitShareTime;
        }

        public String getProfitShareDetailTime() {
            return profitShareDetailTime;
        }

        public void setProfitShareDetailTime(String profitShareDetailTime) {
            this.profitShareDetailTime = profitShareDetailTime;
        }

        public String getProfitSharingTypeName() {
            return profitSharingTypeName;
        }

        public void setProfitSharingTypeName(String profitSharingTypeName) {
            this.profitSharingTypeName = profitSharingTypeName;
        }

        public String getProfitSharingOrderNo() {
            return profitSharingOrderNo;
        }

        public void setProfitSharingOrderNo(String profitSharingOrderNo) {
            this.profitSharingOrderNo = profitSharingOrderNo;
        }

        public String getProfitSharingPrice() {
            return profitSharingPrice;
        }

        public void setProfitSharingPrice(String profitSharingPrice) {
            this.profitSharingPrice = profitSharingPrice;
        }

        public String getProfitSharingRole() {
            return profitSharingRole;
        }

        public void setProfitSharingRole(String profitSharingRole) {
            this.profitSharingRole = profitSharingRole;
        }

        public String getProfitPaidPrice() {
            return profitPaidPrice;
        }

        public void setProfitPaidPrice(String profitPaidPrice) {
            this.profitPaidPrice = profitPaidPrice;
        }

        public String getProfitSharingRatio() {
            return profitSharingRatio;
        }

        public void setProfitSharingRatio(String profitSharingRatio) {
            this.profitSharingRatio = profitSharingRatio;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
