/*
 * Helpers for the square and portrait editor tests, which run under Robolectric. They reach strip
 * rows, which must first be scrolled into view and laid out, and they send synthetic taps only
 * after pending main-looper work has run. They also play Text_Activity's part in the text request
 * by checking the intent the editor started and returning a fixed result Bundle.
 */
package com.evtavia.marriagephotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowActivity;

/** What the square and portrait editor tests both do: strip rows, taps and Text_Activity's answer. */
final class EditorTestSupport {
    private EditorTestSupport() {
    }

    static View row(RecyclerView strip, int position) {
        // Scrolling only posts a layout pass. Idling the main looper runs it, so that a holder
        // exists at position; without the idle, findViewHolderForAdapterPosition can return null.
        strip.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    static int resId(ImageView view) {
        // This relies on Robolectric recording which resource id each drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void tap(View view, float x, float y) {
        // Posted work runs first, so the view is laid out before it gets the events.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The down and up come 50 ms apart at the same point, so the view sees a tap with no
        // movement.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // Text_Activity's answer to the request the text button made; returns that request.
    static Intent answer(ShadowActivity shadow, String text) {
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Text_Activity.class.getName(), request.intent.getComponent().getClassName());
        // The request code is checked as well as the target screen.
        assertEquals(9082, request.requestCode);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtras(textResult(text)));
        return request.intent;
    }

    static Bundle textResult(String text) {
        // The result is a 200 x 200 box at (10, 20) with full text alpha, shadow radius 5, no
        // background drawable ("0") and background alpha 0.
        Bundle b = new Bundle();
        b.putInt("X", 10);
        b.putInt("Y", 20);
        b.putInt("wi", 200);
        b.putInt("he", 200);
        b.putString("text", text);
        b.putString("fontName", "");
        b.putInt("tColor", Color.WHITE);
        b.putInt("tAlpha", 100);
        b.putInt("shadowColor", Color.BLACK);
        b.putInt("shadowProg", 5);
        b.putString("bgDrawable", "0");
        b.putInt("bgColor", Color.BLACK);
        b.putInt("bgAlpha", 0);
        b.putFloat("rotation", 0f);
        return b;
    }
}
