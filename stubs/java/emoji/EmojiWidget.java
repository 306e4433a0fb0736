// Replacement for the app's local emoji module (not a published library): fills the ViewPager with pages
// of Unicode emoji (U+1F600..U+1F64F) plus a delete key, typing into the EditText; a page change is posted
// to the handler as message `what` (arg1 = page), and refreshWidgetUI marks that page in the cursor row.
package emoji;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmojiWidget {

    private static final int FIRST = 0x1F600;
    private static final int COUNT = 80;
    private static final int PER_PAGE = 20;
    private static final String DELETE = "\u232B";

    private final LinearLayout cursor;

    public EmojiWidget(final Context context, final int what, final Handler handler, final EditText editText,
            ViewPager viewPager, LinearLayout cursor) {
        this.cursor = cursor;
        final int pages = (COUNT + PER_PAGE - 1) / PER_PAGE;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = makePage(context, editText, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                handler.obtainMessage(what, position, 0).sendToTarget();
            }
        });
        cursor.removeAllViews();
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size, size, size, size);
            cursor.addView(dot, lp);
        }
        markPage(0);
    }

    private static View makePage(Context context, final EditText editText, int page) {
        final int start = page * PER_PAGE;
        final int count = Math.min(PER_PAGE, COUNT - start);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count + 1;
            }

            @Override
            public String getItem(int position) {
                return position == count ? DELETE : new String(Character.toChars(FIRST + start + position));
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(24);
                tv.setText(getItem(position));
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getItemAtPosition(position);
                if (DELETE.equals(item)) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                } else {
                    Editable text = editText.getText();
                    int selStart = Math.max(0, editText.getSelectionStart());
                    int selEnd = Math.max(0, editText.getSelectionEnd());
                    text.replace(Math.min(selStart, selEnd), Math.max(selStart, selEnd), item);
                }
            }
        });
        return grid;
    }

    private void markPage(int page) {
        for (int i = 0; i < cursor.getChildCount(); i++) {
            cursor.getChildAt(i).setBackgroundColor(i == page ? Color.DKGRAY : Color.LTGRAY);
        }
    }

    public void refreshWidgetUI(Message msg) {
        markPage(msg.arg1);
    }
}
