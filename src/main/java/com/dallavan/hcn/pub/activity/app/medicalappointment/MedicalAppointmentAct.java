/*
 * Opens the medical checkup record screen, passing certificateNo as the intent extra of the same
 * name.
 */
package com.dallavan.hcn.pub.activity.app.medicalappointment;

import android.content.Context;
import android.content.Intent;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 体检记录 */
public class MedicalAppointmentAct extends BaseActivity {
    public static void openMedicalAppointmentRecord(Context context, String certificateNo) {
        context.startActivity(new Intent(context, MedicalAppointmentAct.class).putExtra("certificateNo", certificateNo));
    }
}
