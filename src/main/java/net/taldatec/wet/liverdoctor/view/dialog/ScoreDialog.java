/*
 * Builds and shows a dialog in a single call. The dialog holds a five-star RatingBar that starts
 * at 5 and moves in whole stars; OK passes the rating to the listener as an int, and Cancel only
 * closes the dialog.
 */
package net.taldatec.wet.liverdoctor.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RatingBar;

/**
 * 评分对话框（1-5星）
 */
public class ScoreDialog {

	public AlertDialog showDialog(Context context, final OnCheckListener listener) {
		final RatingBar ratingBar = new RatingBar(context);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		ratingBar.setRating(5);
		return new AlertDialog.Builder(context).setTitle("请评分").setView(ratingBar)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCheck((int) ratingBar.getRating());
					}
				}).setNegativeButton("取消", null).show();
	}

	public interface OnCheckListener {
		void onCheck(int score);
	}
}
