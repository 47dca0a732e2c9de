package app.fragment;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Updates the day, hour, minute and second fields once a second until the target date.
 */
public final class CountdownTicker implements Runnable {
  public final String targetDate;
  public final QuizFragment fragment;

  public CountdownTicker(QuizFragment fragment,  String target) {
    this.fragment = fragment;
    this.targetDate = target;
  }

  /**
   * The reading screen's countdown: the same ticks on that screen's handler and day, hour, minute
   * and second fields, held by a QuizFragment that is never shown.
   */
  public CountdownTicker(com.telmera.vertpaturage.Activity.EnCoursVoirLectureActivity activity, String target) {
    this(new QuizFragment(), target);
    fragment.tickHandler = activity.handler;
    fragment.dayText = activity.dayText;
    fragment.hourText = activity.hourText;
    fragment.minuteText = activity.minuteText;
    fragment.secondText = activity.secondText;
  }

  @SuppressLint("DefaultLocale")
  @Override
  public void run() {
    // Reposts before doing any work, so the ticker keeps running even when parsing or the date
    // check throws.
    fragment.tickHandler.postDelayed(this, 1000);
    try {
      Date countdownDate = new SimpleDateFormat("yyyy-MM-dd").parse(targetDate);
      Date currentDate = new Date();

      assert countdownDate != null;
      if (!currentDate.after(countdownDate)) {
        long diff = countdownDate.getTime() - currentDate.getTime();

        // The difference is split into whole days, then hours, minutes and seconds. For example,
        // 90061000 ms gives 01 day, 01 hour, 01 minute and 01 second.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - (days * 1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - (days * 1000 * 60 * 60 * 24) - (hours * 1000 * 60 * 60)) / (1000 * 60);
        long seconds = (diff - (days * 1000 * 60 * 60 * 24) - (hours * 1000 * 60 * 60) - ( minutes * 60 * 1000)) / 1000;
        fragment.dayText.setText(""+ String.format("%02d", days));
        fragment.hourText.setText(""+ String.format("%02d", hours));
          fragment. minuteText.setText(""+ String.format("%02d", minutes));
           fragment.secondText.setText(""+ String.format("%02d", seconds));

      } else {
        // Once the target date has passed every tick fails and is only logged below.
        throw new NullPointerException();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
