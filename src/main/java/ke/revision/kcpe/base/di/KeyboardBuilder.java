package ke.revision.kcpe.base.di;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import ke.revision.kcpe.R;

/**
 * Class to generate an onscreen keyboard filled with standard values
 * 
 */
public class KeyboardBuilder
{

    private Context               context;

    /** Replacements for texts, in case we need icons or different chars to be displayed. */
    private Map<String, String>   replacements = new HashMap<String, String>();

    /** The special key to represent the backspace. */
    private static String         KEY_BACKSPACE = "\b";

    /** The special key to represent the enter. */
    private static String         KEY_ENTER = "\n";

    /**
     * The given map is copied, so later changes to it do not affect keys already built.
     */
    public KeyboardBuilder( Context context, Map<String, String> replacements )
    {
	this.context = context;
	this.replacements.putAll(replacements);
    }

    /**
     * Clear the keys currently in the specified panel.
     * 
     * @param panel
     */
    public static synchronized void clearKeys( ViewGroup panel )
    {
	panel.removeAllViews();
    }

    /**
     * Displays a keyboard including both letters and numbers. The keys will be sent to the specified EditText.
     * 
     * @param parent
     * @param textView
     * @param targetPanel
     * @param replacements
     */
    public static synchronized void showKeyboard( Context parent, EditText textView, ViewGroup targetPanel, Map<String, String> replacements )
    {
	KeyboardBuilder builder = new KeyboardBuilder(parent, replacements);
	builder.buildKeyboard(textView, targetPanel);
    }

    /**
     * Displays a numeric keypad. The keys will be sent to the specified EditText.
     * 
     * @param parent
     * @param textView
     * @param targetPanel
     * @param replacements
     */
    public static synchronized void showKeypad( Context parent, EditText textView, ViewGroup targetPanel, Map<String, String> replacements )
    {
	KeyboardBuilder builder = new KeyboardBuilder(parent, replacements);
	builder.buildKeypad(textView, targetPanel);
    }

    /**
     * Displays a keyboard including both letters and numbers.
     * 
     * @param textView
     * @param targetPanel
     */
    protected void buildKeyboard( EditText textView, ViewGroup targetPanel )
    {
	String[] keys = context.getResources().getStringArray(R.array.keyboard_keys);
	int rows = context.getResources().getInteger(R.integer.keyboard_rows);
	buildKeys(textView, targetPanel, keys, rows);
    }

    /**
     * Building either a keyboard or keypad based on the specified keys and rows.
     * 
     * @param textView
     * @param targetPanel
     * @param keys
     * @param rows
     */
    protected void buildKeys( final EditText textView, ViewGroup targetPanel, final String[] keys, final int rows )
    {
	// Keeps the system soft keyboard from opening when the field gains focus, since this panel
	// provides the keys.
	if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
	{
	    textView.setShowSoftInputOnFocus(false);
	}
	else
	{
	    try
	    {
		// Before Lollipop the method is looked up reflectively; if it is absent the failure is
		// ignored and the system keyboard may appear.
		final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
		method.setAccessible(true);
		method.invoke(textView, false);
	    }
	    catch( Exception ignored )
	    {
	    }
	}

	// Rebuilding replaces any previous keyboard in the panel.
	targetPanel.removeAllViews();

	GridLayout tableLayout = new GridLayout(context);
	tableLayout.setBackgroundColor(Color.WHITE);
	tableLayout.setPadding(2, 2, 2, 2);

	// Determine the optimal button size for the keypad based on screen size
	WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	Display display = windowManager.getDefaultDisplay();

	Point size = new Point();
	display.getSize(size);
	// The column count is the key count divided by rows, rounded up. For example, 30 keys in 3
	// rows gives 10 columns, while 31 keys gives 11.
	int colCount = keys.length / rows;
	if( keys.length % rows != 0 ) colCount++;
	tableLayout.setColumnCount(colCount);

	// Keys are narrower in landscape so the grid leaves more room on the wider screen.
	float factor = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.83f : 0.95f;

	// Example: width 1080 and 10 columns in portrait gives 108 * 0.95 = 102 px wide; height 102 *
	// 1.4 = 142, capped at 100.
	int keyWidth = (int) ((size.x / colCount) * factor);
	int keyHeight = (int) (keyWidth * 1.4);
	if( keyHeight > 100 ) keyHeight = 100;

	System.out.println("size: " + size.x + ", " + size.y);
	for( String key : keys )
	{
	    TextView tv = new TextView(context);
	    tv.setClickable(true);
	    tv.setPadding(4, 4, 4, 4);
	    tv.setGravity(Gravity.CENTER);
	    tv.setBackgroundResource(android.R.drawable.btn_default_small);
	    // With the 100 px height cap, the text size is at most 28.
	    tv.setTextSize((int) (keyHeight / 3.5));
	    tv.setMinimumWidth(0);
	    tv.setMinimumHeight(0);
	    tv.setHeight(keyHeight);
	    tv.setWidth(keyWidth);

	    // A replacement changes only the label; the tag keeps the key, so clicks still send it.
	    if( replacements.containsKey(key) )
		tv.setText(replacements.get(key));
	    // Handle special keys
	    else if( key.equals(KEY_BACKSPACE) )
		tv.setText("\u2190");
	    else if( key.equals(KEY_ENTER) )
	    {
		tv.setText("\u2713");
		tv.setTextColor(Color.rgb(0, 160, 0));
	    }
	    else if( key.equals(" ") )
		tv.setText("\u2423");
	    else
		tv.setText(key);

	    tv.setTag(key);

	    tv.setOnClickListener(new View.OnClickListener()
	    {
		@Override
		public void onClick( View vw )
		{
		    String key = (String) vw.getTag();

		    if( key.equals(KEY_BACKSPACE) )
		    {
			// Send a backspace key event to the text field.
			textView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		    }
		    else if( key.equals(KEY_ENTER) )
		    {
			textView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		    }
		    else
		    {
			// Insert the key at the current cursor position
			Editable sText = textView.getText();
			// Text is inserted at the selection start; a selected range is not replaced.
			int index = textView.getSelectionStart();
			sText.insert(index, key);
		    }
		}
	    });
	    tableLayout.addView(tv);
	}

	targetPanel.addView(tableLayout);

	// Focus is requested so a cursor position exists for insertions.
	textView.requestFocus();
    }

    /**
     * Builds a numeric keypad that will send entries to the specified EditText when clicked.
     * 
     * @param textView
     * @param targetPanel
     */
    protected void buildKeypad( EditText textView, ViewGroup targetPanel )
    {
	String[] keys = context.getResources().getStringArray(R.array.keypad_keys);
	int rows = context.getResources().getInteger(R.integer.keypad_rows);
	buildKeys(textView, targetPanel, keys, rows);
    }
}
