/*
 * Shows the instructions layout, and its OK text hands off to InstructionOkListener, which records
 * the install and starts a new game in place of this screen.
 */
package com.zalsalio.shootmonster;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class InstructionActivity extends Activity {

	   /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instruction_dialog);
        ((TextView) findViewById(R.id.tvOk)).setOnClickListener(new InstructionOkListener(this));
    }

}
