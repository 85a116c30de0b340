/*
 * Holds ad id strings and one preference-key prefix as constants in an interface, which makes
 * every field implicitly public, static and final. Apart from one exception, each id constant is
 * named CODE_ plus its value in upper case, and every value starts with one of the letter prefixes
 * f, fv, l or t. The order follows no sort, and nothing in the code depends on it. Because these
 * are compile-time constants, Java copies their values into the code that reads them, so a changed
 * value takes effect only in callers that are recompiled.
 */
package com.melnetec.superclean.utils;

/** 广告位 id 及记录用的偏好键前缀 */
public interface AdSlotIds {
    /**
     * Values are lowercase and case-sensitive; a map keyed by id finds an entry only under exactly
     * the same text.
     */
    String CODE_F29_1 ="f29_1";
    String CODE_FV1803 ="fv1803";
    String CODE_L1902 ="l1902";
    String CODE_F29_2 ="f29_2";
    String CODE_T1803 ="t1803";
    String CODE_T1901 ="t1901";
    String CODE_F30 ="f30";
    String CODE_FV1804 ="fv1804";
    String CODE_FV1901 ="fv1901";
    String CODE_F30_1 ="f30_1";
    String CODE_T1804 ="t1804";
    String CODE_FV1902 ="fv1902";
    String CODE_F30_2 ="f30_2";
    String CODE_L1807 ="l1807";
    String CODE_T1902 ="t1902";
    String CODE_F31 ="f31";
    String CODE_L1808 ="l1808";
    String CODE_L2001 ="l2001";
    String CODE_F31_1 ="f31_1";
    String CODE_FV1805 ="fv1805";
    String CODE_FV2001 ="fv2001";
    String CODE_F31_2 ="f31_2";
    String CODE_T1805 ="t1805";
    String CODE_T2001 ="t2001";
    String CODE_F32 ="f32";
    String CODE_FV1806 ="fv1806";
    String CODE_L2002 ="l2002";
    String CODE_F33 ="f33";
    String CODE_T1806 ="t1806";
    String CODE_FV2002 ="fv2002";
    String CODE_F34 ="f34";
    String CODE_L1811 ="l1811";
    String CODE_T2002 ="t2002";
    String CODE_F34_1 ="f34_1";
    String CODE_L1812 ="l1812";
    String CODE_L2101 ="l2101";
    String CODE_F34_2 ="f34_2";
    String CODE_FV1807 ="fv1807";
    String CODE_FV2101 ="fv2101";
    String CODE_F36 ="f36";
    String CODE_T1807 ="t1807";
    String CODE_T2101 ="t2101";
    String CODE_F36_1 ="f36_1";
    String CODE_FV1808 ="fv1808";
    String CODE_L2102 ="l2102";
    String CODE_F36_2 ="f36_2";
    String CODE_T1808 ="t1808";
    String CODE_FV2102 ="fv2102";
    String CODE_F38 ="f38";
    String CODE_L1815 ="l1815";
    String CODE_T2102 ="t2102";
    String CODE_F38_1 ="f38_1";
    String CODE_L1816 ="l1816";
    String CODE_L2201 ="l2201";
    String CODE_F38_2 ="f38_2";
    String CODE_FV1809 ="fv1809";
    String CODE_FV2201 ="fv2201";
    String CODE_F35 ="f35";
    String CODE_T1809 ="t1809";
    String CODE_T2201 ="t2201";
    String CODE_FV201 ="fv201";
    String CODE_FV1810 ="fv1810";
    String CODE_L2202 ="l2202";
    /**
     * Has the same text as CODE_L305_2 further down.
     */
    String CODE_L305 ="l305";
    String CODE_T1810 ="t1810";
    String CODE_FV2202 ="fv2202";

    String CODE_L206 ="l206";
    String CODE_FV901 ="fv901";
    String CODE_T2202 ="t2202";

    String CODE_L207 ="l207";
    String CODE_L901 ="l901";
    String CODE_FV401 ="fv401";

    String CODE_L208 ="l208";
    String CODE_L902 ="l902";
    String CODE_T401 ="t401";

    String CODE_L301 ="l301";
    String CODE_FV301 ="fv301";
    String CODE_FV402 ="fv402";

    /**
     * Not an ad id but a key prefix placed among the ids; it ends with an underscore, so text
     * appended to it stays visibly separate.
     */
    String PREF_RECORD_CURRENT_PREFIX ="pref_record_current_";

    String CODE_L303 ="l303";
    String CODE_FV903 ="fv903";
    String CODE_T402 ="t402";
    String CODE_F4 ="f4";
    String CODE_L304 ="l304";
    String CODE_T902 ="t902";
    String CODE_F4_1 ="f4_1";
    String CODE_L904 ="l904";
    String CODE_T301 ="t301";
    String CODE_F4_2 ="f4_2";
    String CODE_L903 ="l903";
    String CODE_T1001 ="t1001";
    String CODE_F12 ="f12";
    /**
     * Breaks the naming pattern: its value equals CODE_L305, so both names address the same entry
     * wherever these ids key a map or a preference.
     */
    String CODE_L305_2="l305";
    String CODE_T1101 ="t1101";
    String CODE_F13 ="f13";
    String CODE_L306 ="l306";
    String CODE_T1301 ="t1301";
    String CODE_F14 ="f14";
    String CODE_L1002 ="l1002";
    String CODE_FV1001 ="fv1001";
    String CODE_F14_1 ="f14_1";
    String CODE_L1001 ="l1001";
    String CODE_FV1101 ="fv1101";
    String CODE_F14_2 ="f14_2";
    String CODE_L1102 ="l1102";
    String CODE_FV1301 ="fv1301";
    String CODE_F15 ="f15";
    String CODE_L1101 ="l1101";
    String CODE_T303 ="t303";
    String CODE_F16 ="f16";
    String CODE_FV1601 ="fv1601";
    String CODE_FV303 ="fv303";
    String CODE_F17 ="f17";
    String CODE_L401 ="l401";
    String CODE_T302 ="t302";
    String CODE_F18 ="f18";
    String CODE_L402 ="l402";
    String CODE_FV302 ="fv302";
    String CODE_F19 ="f19";
    String CODE_L1302 ="l1302";
    String CODE_T901 ="t901";
    String CODE_F20 ="f20";
    String CODE_L1301 ="l1301";
    String CODE_FV902 ="fv902";
    String CODE_F21 ="f21";
    String CODE_L1904 ="l1904";
    String CODE_T903 ="t903";
    String CODE_F22 ="f22";
    String CODE_L1903 ="l1903";
    String CODE_FV904 ="fv904";
    String CODE_F23 ="f23";
    String CODE_L1801 ="l1801";
    String CODE_T1002 ="t1002";
    String CODE_F24 ="f24";
    String CODE_FV1801 ="fv1801";
    String CODE_FV1002 ="fv1002";
    String CODE_F25 ="f25";
    String CODE_T1801 ="t1801";
    String CODE_T1102 ="t1102";
    String CODE_F26 ="f26";
    String CODE_L1802 ="l1802";
    String CODE_FV1102 ="fv1102";
    String CODE_F27 ="f27";
    String CODE_L1820 ="l1820";
    String CODE_T1302 ="t1302";
    String CODE_F28 ="f28";
    String CODE_FV1802 ="fv1802";
    String CODE_FV1302 ="fv1302";
    String CODE_F28_1 ="f28_1";
    String CODE_T1802 ="t1802";
    String CODE_T1903 ="t1903";
    String CODE_F28_2 ="f28_2";
    String CODE_L1803 ="l1803";
    String CODE_FV1903 ="fv1903";
    String CODE_F29 ="f29";
    String CODE_L1804 ="l1804";
    /**
     * New ids can be added anywhere in this interface, because no code depends on the order of its
     * fields.
     */
    String CODE_L1901 ="l1901";

}
