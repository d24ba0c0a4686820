/*
 * Two enums each pair an integer code with the label a list shows. fromCode scans values() in
 * declaration order and returns the first constant whose code matches, and getLabel gives its
 * text. The codes start at 2, not 0, so ordinal() cannot stand in for a code.
 */
package com.velvono.wangdaitao.common;

/**
 * The rate and period codes of a subscription with the labels the lists show.
 */
public class CouponTypes {

    public enum DiscountRate {
        BELOW_12(2, "12%以下"), FROM_12_TO_18(3, "12%-18%"), ABOVE_18(4, "18%以上");

        private final int code;
        private final String label;

        DiscountRate(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Returns null for any code not listed, such as 0, 1 or 5, so a caller must check before
         * calling getLabel.
         */
        public static DiscountRate fromCode(int code) {
            for (DiscountRate rate : values()) {
                if (rate.code == code) {
                    return rate;
                }
            }
            return null;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum ValidityPeriod {
        WITHIN_1_MONTH(2, "1个月以内"), FROM_1_TO_3_MONTHS(3, "1-3个月"), FROM_3_TO_6_MONTHS(4, "3-6个月"),
        FROM_6_TO_12_MONTHS(5, "6-12个月"), OVER_12_MONTHS(6, "12个月以上");

        private final int code;
        private final String label;

        ValidityPeriod(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Only codes 2 to 6 match; any other value, such as 1 or 7, gives null.
         */
        public static ValidityPeriod fromCode(int code) {
            for (ValidityPeriod period : values()) {
                if (period.code == code) {
                    return period;
                }
            }
            return null;
        }

        public String getLabel() {
            return label;
        }
    }
}
