/*
 * A title-less dialog that cannot be cancelled shows a result title, the best score and the
 * player's score. It hands out its two buttons and name field so the caller can attach listeners
 * and read the entered name. The constructor inflates the layout and looks up every view once.
 * showResult then fills in the texts and shows the dialog, and it can be called again to reuse the
 * same views.
 */
package com.zalsalio.shootmonster.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalio.shootmonster.R;

public class ScoreDialog extends Dialog {

    Context context;
    private EditText nameInput ;
    private Button positiveButton;
    private Button negativeButton;
    private TextView titleView;
    private TextView myScoreView;
    private TextView bestScoreView;

    public ScoreDialog(Context context) {
        super(context);
        this.context = context;

        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(this.context.getResources()
                .getDrawable(R.color.dialog_bg));
        // The back key and outside taps do not dismiss it, so closing is left to whatever the
        // caller attaches to the buttons.
        setCancelable(false);
        setContentView(R.layout.custom_dialog_view);

        this.positiveButton = (Button) findViewById(R.id.btnDialogPositive);
        this.negativeButton = (Button) findViewById(R.id.btnDialogNegative);
        this.titleView = (TextView) findViewById(R.id.tvDialogTitle);
        this.bestScoreView = (TextView) findViewById(R.id.tvDialogBestScore);
        this.myScoreView = (TextView) findViewById(R.id.tvDialogMyScore);
        this.nameInput = (EditText) findViewById(R.id.edtEnterName);

    }

    // 0 selects the negative button, 1 the positive one, R.id.edtEnterName the name field.
    public View getButton(int which) {
        // Any value other than 0, 1 and the name field's id returns null.
        View button = null;
        switch (which) {
            case 0:
                button = this.negativeButton;
                break;
            case 1:
                button = this.positiveButton;
                break;

            case R.id.edtEnterName:
                button = this.nameInput;

                break;
        }
        return button;
    }


    public void showResult(String title, String bestScore, String myScore) {
        this.titleView.setText(title);
        // The best score gets the best_score string and " : " in front of it, e.g. bestScore "120"
        // shows as that string followed by " : 120". The player's score is shown exactly as
        // passed.
        this.bestScoreView.setText(this.context.getResources().getString(R.string.best_score) + " : " + bestScore);
        this.myScoreView.setText(myScore);
        show();
    }

}
