/*
 * Feedback entry screen: the first button sends the typed text through garvivik.sendDugMsg and
 * closes the screen, and the second button only closes it.
 */
package com.garvivik.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.garvivik.garvivik;
import com.android.garvivik.huanliu.R;

public class input_dbg extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("GameActivity onCreate");		
		setContentView(R.layout.input_debug);
		Button bt =(Button) this.findViewById(R.id.btnDbg1);
		bt.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				v.clearFocus();				
				EditText et=(EditText)findViewById(R.id.editText1);
				String msg = et.getText().toString();
				// Empty input shows a toast and keeps the screen open so the user can type.
				if(msg.length()== 0 )
				{
					Toast.makeText(input_dbg.this, "请输入您宝贵的意见哦！", Toast.LENGTH_SHORT).show();					
				}
				else
				{
					// Caps the text at 100 UTF-16 chars; for example, a 150-char message sends
					// only its first 100.
					if(msg.length()>100) msg = msg.substring(0, 100);
					garvivik.sendDugMsg(msg);
					input_dbg.this.finish();
				}
			}
		});
		
		Button btnclear =(Button) this.findViewById(R.id.btnDbg2);
		btnclear.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				v.clearFocus();
				input_dbg.this.finish();
			}
		});
	}	
}
