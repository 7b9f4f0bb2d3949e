/*
 * Serializable consultation that keeps the patient's sex code and birth date and turns them into a
 * display sex and an age in whole years.
 */
package com.dallavan.hcn.pub.model.consultation;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** 咨询 */
public class ConsultationBean implements Serializable {
    // 咨询主题记录的 consultRecordId
    public String refRecordId;
    public String sex;
    // yyyy-MM-dd
    public String dob;

    public String getSex() {
        // 1 gives 男 and 2 gives 女; any other value, or null, gives an empty string.
        return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "";
    }

    /** Whole years since dob; 0 when dob is missing or unreadable. */
    public int getAge() {
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dob));
        } catch (Exception e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A birthday not yet reached this year takes one off, so someone born in December and
        // checked in July gets the year difference minus one.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }
}
