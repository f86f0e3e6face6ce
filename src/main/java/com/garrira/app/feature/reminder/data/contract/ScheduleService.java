/*
 * Declares scheduling of a PrescriptionReminders value and a no-argument cancel, for
 * implementations to supply.
 */
package com.garrira.app.feature.reminder.data.contract;

import com.garrira.app.feature.prescription.common.domain.model.PrescriptionReminders;

 public interface ScheduleService {
      void schedule(PrescriptionReminders prescriptionReminders);

     void cancel();
 }
