/*
 * Shows a full-screen translucent dialog, built entirely in code, with a title, one edit field and
 * a confirm button, and hands the entered text to native code. onCreate configures the field from
 * the constructor arguments: text or decimal-number mode, single or multi-line, an optional length
 * filter and a pre-filled string. Confirming through the button or the keyboard action calls
 * notifyResult, which trims and range-checks the text and posts it with the stored id to the GL
 * thread through hjPay.notifyInputResult. The dialog closes only when notifyResult returns true.
 */
package com.garvivik.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.garvivik.garvivik;
import com.android.garvivik.huanliu.R;

/**
 * A Dialog rather than an Activity, so its creator has to call show(); onCreate runs on the first
 * show.
 */
public class inputActivity extends Dialog {

	private final int mInputFlag;

	private int mInputFlagConstraints;

	private final int mInputMode;

	private int mInputModeContraints;

	private final int mMaxLength;

	private final String mMessage;

	private final int mReturnType;

	private final String mTitle;

	/**
	 * A limit applied after typing, by cutting the text in notifyResult, unlike mMaxLength, which
	 * limits typing itself; 0 or less disables it.
	 */
	private int maxChar;

	private int type = 0;

	private EditText mInputEditText;

	/**
	 * Upper bound on the numeric value in mode 1; 0 or less disables the check.
	 */
	private int limitMax;

	/**
	 * Sent back with the text to the native side; the second constructor leaves it 0.
	 */
	private int id;

	/**
	 * The value 0 selects multi-line. The second constructor never sets it, so dialogs built that
	 * way are always multi-line.
	 */
	private int isSingle;

	private boolean mIsMultiline;

	private TextView mTextViewTitle;

	private String input_content;

	/**
	 * type fills both mInputMode and type, and MaxLenth fills both mMaxLength and limitMax. In
	 * number mode one argument therefore caps both the typed length and the value: with MaxLenth
	 * 3, "2.5" passes but "5" is rejected.
	 */
	public inputActivity(Context context, int id, int type, int MaxLenth,
			int MaxChar, int isSingle, String input_content) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mTitle = "";
		mMessage = "";

		mInputMode = type;
		mInputFlag = 0;
		mReturnType = 0;
		mMaxLength = MaxLenth;

		this.id = id;
		this.type = type;
		this.limitMax = MaxLenth;
		this.maxChar = MaxChar;
		this.isSingle = isSingle;
		this.input_content = input_content;
		Log.d("InputAct", "dftStr = " + this.input_content);
	}

	/**
	 * Leaves id, type, maxChar, limitMax and isSingle at 0 and input_content null. notifyResult
	 * then never truncates or range-checks, and it reports id 0.
	 */
	public inputActivity(Context context, String title, String message,
			int inputMode, int inputFlag, int returnType, int maxLength) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
						);
		mTitle = title;
		mMessage = message;

		mInputMode = inputMode;
		mInputFlag = inputFlag;
		mReturnType = returnType;
		mMaxLength = maxLength;
	}

	private void closeKeyboard() {
		((InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				mInputEditText.getWindowToken(), 0);
	}

	/**
	 * Example: at density 2.0, 10 dips gives Math.round(20.0), which is 20 pixels.
	 */
	private int convertDipsToPixels(float dipValue) {
		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		return Math.round(dipValue * metrics.density);
	}

	/**
	 * Returns false only when the range check fails; the dialog then stays open with a toast. Any
	 * exception inside the try is dropped and true is still returned, so the dialog closes without
	 * posting anything.
	 */
	private boolean notifyResult() {
		
		int curid = this.id;
		
		try {
		String inputContent = mInputEditText.getText().toString();

		// When maxChar is positive, the text is cut to its first maxChar chars: maxChar 4 turns
		// "abcdef" into "abcd". Empty text passes through and is posted as "".
		if (inputContent.length() > maxChar && maxChar > 0) {
			inputContent = inputContent.substring(0, maxChar);
		}

		// Only type 1 with limitMax above 0 is range-checked. Decimals such as "1.5" are allowed;
		// Double.valueOf throws only on text such as a lone ".".
		if (inputContent.length() > 0 && this.type == 1
				&& Double.valueOf(inputContent) > limitMax && limitMax > 0) {
			Toast.makeText(garvivik.g_Appactivity,
					R.string.onlyinput_limited_tip, Toast.LENGTH_LONG).show();
			return false;
		}

		final String strTemp = inputContent;
		// The native callback runs on the GL thread rather than on the UI thread handling the
		// click. The Runnable's own fields fix the id and text at posting time.
		garvivik.g_Appactivity.runOnGLThread(new Runnable() {
			private String inputText = strTemp;
			private int inputId = curid;
			
			@Override
			public void run() {
				 hjPay.notifyInputResult(inputId, inputText);

			}
		});
		} catch(Exception e){
			
		}
		return true;
	}

	private void openKeyboard() {
		((InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(mInputEditText, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// semi-transparent black background
		getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));

		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		
		mTextViewTitle = new TextView(getContext());
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.leftMargin = titleLayoutParams.rightMargin = convertDipsToPixels(10);
		mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		layout.addView(mTextViewTitle, titleLayoutParams);

		mInputEditText = new EditText(getContext());
		LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inputLayoutParams.leftMargin = inputLayoutParams.rightMargin = convertDipsToPixels(10);
		layout.addView(mInputEditText, inputLayoutParams);
		
		Button btn = new Button(getContext());
		btn.setText("完成");
		// setWidth and setHeight take pixels, so unlike the margins these sizes are not scaled by
		// density.
		btn.setWidth(200);
		btn.setHeight(40);
		layout.addView(btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (notifyResult()) {
					closeKeyboard();
					dismiss();
				}
			}
		});

		setContentView(layout, rootLayoutParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mTextViewTitle.setText(mTitle);

		// Set before the length filter below is installed, so a default string longer than
		// mMaxLength is not shortened.
		mInputEditText.setText(input_content);

		int options = mInputEditText.getImeOptions();
		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its own full-screen editor, and
		// IME_ACTION_DONE makes its action key send the done action handled further down.
		options |= EditorInfo.IME_FLAG_NO_EXTRACT_UI
				| EditorInfo.IME_ACTION_DONE;
		mInputEditText.setImeOptions(options);
		options = mInputEditText.getImeOptions();
		// Only modes 0 and 1 set constraints; any other mode leaves mInputModeContraints at 0
		// before the flags below are added.
		switch (mInputMode) {
		case 0:
			mInputModeContraints = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			break;

		case 1:
			mInputModeContraints = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL;
			break;
		}

		// isSingle 0 adds the multi-line flag even in number mode and shows at least 6 lines; any
		// other value forces a single line.
		if (isSingle == 0) {
			mInputModeContraints |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			mInputEditText.setInputType(mInputModeContraints
					| mInputFlagConstraints);
			mInputEditText.setSingleLine(false);
			mInputEditText.setHorizontalScrollBarEnabled(false);
			mInputEditText.setMinLines(6);
		} else {
			mInputEditText.setInputType(mInputModeContraints
					| mInputFlagConstraints);
			mInputEditText.setSingleLine(true);
		}

		// A value of 0 or less installs no filter; otherwise this one filter replaces any existing
		// ones.
		if (mMaxLength > 0) {
			InputFilter[] inputFilters = new InputFilter[1];
			inputFilters[0] = new InputFilter.LengthFilter(mMaxLength);
			mInputEditText.setFilters(inputFilters);
		}

		// Focus, caret placement at the end of the text and the keyboard request run 200 ms later
		// on the UI thread, not directly inside onCreate.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mInputEditText.requestFocus();
				mInputEditText.setSelection(mInputEditText.length());
				openKeyboard();
			}

		}, 200);

		mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// This returns false when actionId is IME_NULL without a key-down event. So a done
				// action or an Enter key-down (IME_NULL with ACTION_DOWN) submits, while the
				// matching key-up is ignored.
				if (actionId == EditorInfo.IME_NULL
						&& (actionId != EditorInfo.IME_NULL || event == null || event
								.getAction() != KeyEvent.ACTION_DOWN)) {
					return false;
				}
				if (notifyResult()) {
					// The keyboard is hidden through the field's window token before dismiss
					// removes the window.
					closeKeyboard();
					dismiss();
					return true;
				}
				return false;
			}
		});
	}

}
