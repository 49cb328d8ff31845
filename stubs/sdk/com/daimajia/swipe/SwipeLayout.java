// Stand-in for AndroidSwipeLayout (com.daimajia.swipe, not served by any registry): a small working
// layout. Its last child is the surface; dragging the surface away from an added edge reveals that
// edge's bottom view, and the listeners hear start, update, release, open and close.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Only one edge ever drags here: the first added edge whose swipe is enabled, whatever way the
 * finger moves, whereas the library's layout picks the edge from the direction of each gesture;
 * there are also no open, close or toggle calls, so only touch moves the surface.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {Left, Top, Right, Bottom}

    public enum ShowMode {LayDown, PullOut}

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private enum Status {Close, Middle, Open}

    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    private final Map<DragEdge, Boolean> swipeEnabled = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge currentEdge;
    private Status status = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        for (DragEdge edge : DragEdge.values()) {
            swipeEnabled.put(edge, true);
        }
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addDrag(DragEdge edge, View bottomView) {
        dragEdges.put(edge, bottomView);
        currentEdge = null;
        requestLayout();
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        setSwipeEnabled(DragEdge.Left, enabled);
    }

    public void setRightSwipeEnabled(boolean enabled) {
        setSwipeEnabled(DragEdge.Right, enabled);
    }

    public void setTopSwipeEnabled(boolean enabled) {
        setSwipeEnabled(DragEdge.Top, enabled);
    }

    public void setBottomSwipeEnabled(boolean enabled) {
        setSwipeEnabled(DragEdge.Bottom, enabled);
    }

    private void setSwipeEnabled(DragEdge edge, boolean enabled) {
        swipeEnabled.put(edge, enabled);
        currentEdge = null;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** The first added edge whose swipe is enabled, or null. */
    private DragEdge edge() {
        if (currentEdge == null) {
            // EnumMap iterates in the order Left, Top, Right, Bottom, not in the order addDrag was
            // called, so adding Right then Left makes Left the edge; the choice stays cached until
            // addDrag or a swipe-enabled setter clears it.
            for (Map.Entry<DragEdge, View> entry : dragEdges.entrySet()) {
                if (entry.getValue() != null && swipeEnabled.get(entry.getKey())) {
                    currentEdge = entry.getKey();
                    break;
                }
            }
        }
        return currentEdge;
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int dragDistance() {
        DragEdge edge = edge();
        View bottom = edge == null ? null : dragEdges.get(edge);
        if (bottom == null) {
            return 0;
        }
        return edge == DragEdge.Left || edge == DragEdge.Right ? bottom.getMeasuredWidth() : bottom.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = surface();
        if (surface != null && status == Status.Open) {
            Offset open = openOffset();
            surface.offsetLeftAndRight(open.x);
            surface.offsetTopAndBottom(open.y);
        }
        placeBottomView();
    }

    /** The bottom view sits beside the surface (PullOut) or under it at its edge (LayDown). */
    private void placeBottomView() {
        DragEdge edge = edge();
        View surface = surface();
        View bottom = edge == null ? null : dragEdges.get(edge);
        if (surface == null || bottom == null || bottom == surface) {
            return;
        }
        int w = bottom.getMeasuredWidth();
        int h = bottom.getMeasuredHeight();
        int l;
        int t;
        if (showMode == ShowMode.PullOut) {
            l = edge == DragEdge.Left ? surface.getLeft() - w : edge == DragEdge.Right ? surface.getRight() : 0;
            t = edge == DragEdge.Top ? surface.getTop() - h : edge == DragEdge.Bottom ? surface.getBottom() : 0;
        } else {
            l = edge == DragEdge.Right ? getWidth() - w : 0;
            t = edge == DragEdge.Bottom ? getHeight() - h : 0;
        }
        bottom.layout(l, t, l + w, t + h);
    }

    private Offset openOffset() {
        int distance = dragDistance();
        switch (edge()) {
            case Left:
                return new Offset(distance, 0);
            case Right:
                return new Offset(-distance, 0);
            case Top:
                return new Offset(0, distance);
            default:
                return new Offset(0, -distance);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return edge() != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (edge() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private static final class Offset {
        final int x;
        final int y;

        Offset(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == surface() && edge() != null;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            DragEdge edge = edge();
            if (edge == DragEdge.Left) {
                return Math.max(0, Math.min(left, dragDistance()));
            }
            if (edge == DragEdge.Right) {
                return Math.min(0, Math.max(left, -dragDistance()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            DragEdge edge = edge();
            if (edge == DragEdge.Top) {
                return Math.max(0, Math.min(top, dragDistance()));
            }
            if (edge == DragEdge.Bottom) {
                return Math.min(0, Math.max(top, -dragDistance()));
            }
            return 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return edge() == DragEdge.Left || edge() == DragEdge.Right ? dragDistance() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return edge() == DragEdge.Top || edge() == DragEdge.Bottom ? dragDistance() : 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (showMode == ShowMode.PullOut) {
                placeBottomView();
            }
            Status previous = status;
            int moved = Math.abs(left) + Math.abs(top);
            status = moved == 0 ? Status.Close : moved >= dragDistance() ? Status.Open : Status.Middle;
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                if (previous == Status.Close && status != Status.Close) {
                    listener.onStartOpen(SwipeLayout.this);
                } else if (previous == Status.Open && status != Status.Open) {
                    listener.onStartClose(SwipeLayout.this);
                }
                listener.onUpdate(SwipeLayout.this, left, top);
                if (status == Status.Open && previous != Status.Open) {
                    listener.onOpen(SwipeLayout.this);
                } else if (status == Status.Close && previous != Status.Close) {
                    listener.onClose(SwipeLayout.this);
                }
            }
            invalidate();
        }

        /** Past half the distance, or flung away from the edge, the surface opens; else it closes. */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            Offset open = openOffset();
            float moved = open.x != 0 ? releasedChild.getLeft() / (float) open.x : releasedChild.getTop() / (float) open.y;
            float velocity = open.x != 0 ? xvel * Math.signum(open.x) : yvel * Math.signum(open.y);
            boolean shouldOpen = velocity > dragHelper.getMinVelocity() || (velocity >= 0 && moved > 0.5f);
            if (shouldOpen) {
                dragHelper.settleCapturedViewAt(open.x, open.y);
            } else {
                dragHelper.settleCapturedViewAt(0, 0);
            }
            invalidate();
        }
    }
}
