/*
 * Marks one task as selected when run; openTask posts it one second after starting TaskActivity.
 */
package com.lf.mm.control;

import com.lf.mm.control.task.model.Task;

final class ShowTaskRunnable implements Runnable {
   private final Task task;

   ShowTaskRunnable(TaskControlManager owner, Task task) {
           this.task = task;
   }

   public final void run() {
           task.setSelected(true);
   }
}
