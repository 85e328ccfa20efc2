/*
 * Stand-in for the SlidingMenu library's view (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu):
 * a layout holding a behind view and a content view above it. Showing the menu slides the content
 * to the right, leaving the behind offset of it in view; a tap on that strip slides it back.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Touch mode in which a drag to the right anywhere on the content opens the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout behind;
    private final FrameLayout content;
    private final View shadow;
    private final int touchSlop;

    private int behindOffset;
    private int shadowWidth;
    private float fadeDegree;
    // 0 (the default): no drag on the content opens the menu, only showMenu does.
    private int touchModeAbove;
    private boolean menuShowing;

    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        content = new FrameLayout(context);
        shadow = new View(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOffset(0);
    }

    /** Puts the view that the menu slides away from. */
    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    /** Puts the view shown behind the content. */
    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        shadow.getLayoutParams().width = shadowWidth;
        shadow.requestLayout();
        setOffset(content.getTranslationX());
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackground(ContextCompat.getDrawable(getContext(), resId));
    }

    /** The width of content that stays in view while the menu shows. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
        behind.requestLayout();
        setOffset(menuShowing ? behindWidth() : 0);
    }

    /** How much the behind view is dimmed while the content covers it (0 none, 1 fully). */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        setOffset(content.getTranslationX());
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        setOffset(behindWidth());
    }

    public void showContent() {
        menuShowing = false;
        setOffset(0);
    }

    private int behindWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    /** Moves the content px to the right and shades the behind view to match. */
    private void setOffset(float px) {
        content.setTranslationX(px);
        shadow.setTranslationX(px - shadowWidth);
        int shown = menuShowing || px > 0 ? VISIBLE : INVISIBLE;
        behind.setVisibility(shown);
        shadow.setVisibility(shown);
        int width = behindWidth();
        behind.setAlpha(width == 0 ? 1f : 1f - fadeDegree * (1f - px / width));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setOffset(menuShowing ? behindWidth() : 0);
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startOffset = content.getTranslationX();
        dragging = false;
    }

    /** A closed menu opens on a drag to the right (full-screen touch mode), an open one closes on a drag to the left. */
    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        dragging = menuShowing ? dx < 0 : dx > 0 && touchModeAbove == TOUCHMODE_FULLSCREEN;
        return dragging;
    }

    private boolean onContent() {
        return downX >= content.getTranslationX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // While the menu shows, the strip of content in view only closes it.
                return menuShowing && onContent();
            case MotionEvent.ACTION_MOVE:
                return startsDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startsDrag(ev)) {
                    float px = startOffset + ev.getX() - downX;
                    setOffset(Math.max(0, Math.min(behindWidth(), px)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (content.getTranslationX() > behindWidth() / 2f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (menuShowing && onContent()) {
                    showContent();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                setOffset(menuShowing ? behindWidth() : 0);
                return true;
            default:
                return true;
        }
    }
}
