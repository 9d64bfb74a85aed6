// Stand-in for the SwipeMenuListView library: a ListView whose rows slide sideways to show a menu of
// items made by a SwipeMenuCreator.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        /** Return false to close the menu afterwards. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mDirection = DIRECTION_LEFT;
    private final int mTouchSlop;
    private MenuLayout mTouchView;
    private MenuLayout mOpenView;
    private boolean mSwiping;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                View child = getChildAt(pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition());
                mTouchView = child instanceof MenuLayout ? (MenuLayout) child : null;
                if (mOpenView != null && mOpenView != mTouchView) {
                    // The open row snaps shut here, while the library animates the close.
                    mOpenView.setOffset(0);
                    mOpenView = null;
                }
                mStartOffset = mTouchView == null ? 0 : mTouchView.offset;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSwiping && mTouchView != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mTouchView.setOffset(mStartOffset - dx * mDirection);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    boolean open = mTouchView.offset > mTouchView.menu.getWidth() / 2;
                    // Only the dragged distance decides, against half the menu width, and the row
                    // jumps straight to its end position; the library also opens on a fling and
                    // slides the row there with an animation.
                    mTouchView.setOffset(open ? mTouchView.menu.getWidth() : 0);
                    mOpenView = open ? mTouchView : null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A row: the adapter's view over its menu, slid sideways by offset px. */
    private class MenuLayout extends FrameLayout {
        final SwipeMenu swipeMenu = new SwipeMenu();
        final LinearLayout menu;
        View content;
        int position;
        float offset;

        MenuLayout(View content) {
            super(SwipeMenuListView.this.getContext());
            menu = new LinearLayout(getContext());
            if (mMenuCreator != null) {
                // The creator runs once for each new row view and gets a bare menu; the library's
                // SwipeMenu also carries the row's view type, which this stub's menu does not.
                mMenuCreator.create(swipeMenu);
            }
            for (int i = 0; i < swipeMenu.items.size(); i++) {
                menu.addView(itemView(swipeMenu.items.get(i), i),
                        new LinearLayout.LayoutParams(swipeMenu.items.get(i).width, LayoutParams.MATCH_PARENT));
            }
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    mDirection == DIRECTION_LEFT ? Gravity.END : Gravity.START));
            setContent(content);
        }

        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view);
            }
        }

        /** Slides the row open by value px (0 = closed, menu width = fully open). */
        void setOffset(float value) {
            offset = Math.max(0, Math.min(menu.getWidth(), value));
            content.setTranslationX(-offset * mDirection);
            menu.setTranslationX((menu.getWidth() - offset) * mDirection);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            setOffset(offset);
        }

        private View itemView(SwipeMenuItem item, final int index) {
            // Each item here is a single TextView with the icon drawn above the title; the library
            // builds each item from a layout holding separate image and text views.
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setBackground(item.background);
            view.setText(item.title);
            view.setTextColor(item.titleColor);
            if (item.titleSize > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            if (item.icon != 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClickListener == null
                            || !mOnMenuItemClickListener.onMenuItemClick(position, swipeMenu, index)) {
                        // The menu closes at once here; the library closes it with an animation.
                        setOffset(0);
                        mOpenView = null;
                    }
                }
            });
            return view;
        }
    }

    /** Wraps each row of the app's adapter in a MenuLayout. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuLayout layout = (MenuLayout) convertView;
            View content = adapter.getView(position, layout == null ? null : layout.content, parent);
            if (layout == null) {
                layout = new MenuLayout(content);
            } else {
                layout.setContent(content);
                layout.setOffset(0);
            }
            layout.position = position;
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
