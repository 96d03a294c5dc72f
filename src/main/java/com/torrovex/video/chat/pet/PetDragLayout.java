/*
 * Lets the user drag a pet child (tagged "tag_pet") around inside this layout, carries a tips
 * child (tagged "tag_drag_tips") along with it, and on release animates both to the left or right
 * edge. On a down, onInterceptTouchEvent and onTouchEvent hit-test with findPetAt and record the
 * pointer id, the touch-down point and the pet's starting translation, all of which use -1 as the
 * "unset" value. Moves then shift the pet by the finger's displacement, clamped to the layout, and
 * set STATE_SETLINE or STATE_SETRIGHT by which half the pet is in. Up or cancel starts the snap
 * animations and resets the shared state. onSizeChanged treats a large height drop as a soft
 * keyboard; while it is shown, touches are ignored and onLayout keeps the pet in view.
 */
package com.torrovex.video.chat.pet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.app.view.FrescoImageWarpper;

import app.callback.DensityUtil;
import app.pet.listener.PetDragFlagListener;
import app.pet.listener.PetDragFlagListener2;
import app.pet.listener.PetDragFlagListener3;
import app.pet.listener.PetDragFlagListener4;
import app.pay.CommonUtils2;

public class PetDragLayout extends ViewGroup
{
	public Context context;
	/**
	 * 拖动的时候不能像AdapterView一样进行多点触控。
	 * 仅仅在第一次down或者抬起一个手指的时候我们将此id分配给拖动的自View。
	 * Motionevent.ACTION_POINTER_DOWN  or Motionevent.ACTION_POINTER_UP.
	 */
	public int activePointerId = -1;

	/**
	 * 拖动的视图以及当前的拖动状态。
	 */
	public View draggedView;
	/**
	 * Drag states held in dragState. STATE_SETLINE means snap to the left edge on release; every
	 * other state snaps right.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_DRAGGING = 1;
	public static final int STATE_SETLINE = 5;
	public static final int STATE_SETRIGHT = 6;
	public int dragState = STATE_IDLE;

	/**
	 * Both values are recorded in onLayout from the tips child and used on release to compute the
	 * right-edge targets.
	 */
	public int tipsWidth;
	public int tipsLeft;

	/**** is drag available ***/
	public boolean isEnable = true;
	/**
	 * The part of view's position that drag happens last time and allows setting that as the final
	 * location for the view when it's placed back.
	 */
	public final float[] position = new float[2];

	// 拖动过程中，我们首次按下的位置的x和y值，之后在移动过程中这个值不就需要重新赋值了
	public float touchDownX = -1f;
	public float touchDownY = -1f;
	
	// 被拖动view按下时的translationX, translationY的值
	public float startTranslationX = -1f;
	public float startTranslationY = -1f;

	/**
	 * Set in onInterceptTouchEvent once the pointer has moved touchSlop from the down point; from
	 * then on every move is intercepted. Only onTouchEvent's up/cancel branch clears it.
	 */
	public boolean dragging = false;

	/**
	 * 拖动的时候touch的偏差值，X or Y  of motionEvent
	 */
	public int touchSlop;

	/**
	 * Set by onSizeChanged. While true, both touch methods return false at once and onLayout
	 * repositions the pet proportionally.
	 */
	public boolean keyboardShown = false;

	/**
	 * Layout height from before the keyboard shrink, or 0 when no keyboard is detected.
	 */
	public int screenHeight;

	/**
	 * A quarter of the screen height; with a 2400px screen this is 600, so only a shrink of more
	 * than 600px counts as the keyboard opening.
	 */
	public final int keyboardThreshold = DensityUtil.getScreenHeight() / 4;
	public boolean keyboardDetectionEnabled = true;
	/**
	 * Called once on the next global layout after a size change while the keyboard is shown, then
	 * cleared.
	 */
	public KeyboardListener keyboardListener;
	public View tipsView;
	public PetView petView;


	public interface KeyboardListener{
		void get();
	}

	/**
	 * The listener is stored only while the keyboard is shown; at any other time the call has no
	 * effect.
	 */
	public void setKeyBoardPetListener(KeyboardListener keyBoardPetListener) {
		if(keyboardShown){
			this.keyboardListener = keyBoardPetListener;
		}
	}

	/**
	 * onDragStart comes from startDrag, onDragMove from each clamped move, and onDragEnd from
	 * release, where every call passes false.
	 */
	public interface PetDragListener{
		void onDragStart();
		void onDragMove();
		void onDragEnd(boolean canKeepRight);
	}
	public PetDragListener petListener;

	public void setPetListener(PetDragListener petListener) {
		this.petListener = petListener;
	}

	public PetDragLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * Display width in pixels, used both for the left/right half decision and for the right-edge
	 * snap target.
	 */
	public int screenWidth;
	public PetDragLayout(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr, 0);
		this.context = context;
		// Halving the slop makes a drag start after a shorter movement than the platform default.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		wm.getDefaultDisplay().getSize(point);
		screenWidth = point.x; // 屏幕宽度（像素）
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		int count = getChildCount();
		// Inflation may supply at most one child, which becomes the tips view. Pet children found
		// by tag must therefore be added afterwards.
		if (count > 1){
			// 当前只能有一个子view。就是布点
			throw new IllegalStateException("PetDragLayout can one only child ");
		}
	    else if (count == 1){
			tipsView = getChildAt(0);
			tipsView.setTag("tag_drag_tips");
			// The tips view starts fully transparent.
			tipsView.setAlpha(0f); // 初始化时为隐藏
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
		if (keyboardShown) {
			return false;
		}

		final int action = ev.getAction();

		// Once a drag is under way, every move goes to onTouchEvent without consulting the
		// superclass.
		if (action == MotionEvent.ACTION_MOVE && dragging){
			return true;
		}
		// 重写的方法
		if (super.onInterceptTouchEvent(ev)){
			return true;
		}

		switch ((action & MotionEvent.ACTION_MASK)){
			case MotionEvent.ACTION_MOVE: {
				// With no tracked pointer, no pet under the finger, or a drag already running, the
				// current dragging flag is the answer.
				if(!hasActivePointer(ev) || draggedView == null || dragging){
					return dragging;
				}
				final int index = ev.findPointerIndex(activePointerId);
				final float x = ev.getX(index);
				final float y = ev.getY(index);
				float dx = x - touchDownX;
				float dy = y - touchDownY;
				// Straight-line distance from the down point. Down at (100,100) and a move to
				// (103,104) gives 5, which starts a drag when touchSlop is 4.
				float distance= (float) Math.sqrt(dx*dx + dy*dy);
				if(distance >= touchSlop)
				{
					dragging = true;
					// takeover touch events
					startDrag(); // 开始拖动
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				final float x = ev.getX();
				final float y = ev.getY();
				draggedView = findPetAt(x, y);  // 被拖动的view
				if (draggedView != null && isEnable){
					// The first pointer is tracked, and the pet's current translation is saved so
					// later moves add the finger's displacement to it.
					activePointerId = ev.getPointerId(0);
					touchDownX = ev.getX();
					touchDownY =ev.getY();
					startTranslationX = draggedView.getTranslationX();
					startTranslationY = draggedView.getTranslationY();
					startDrag();
				}
				else {
					dragging = false;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:{
				// 重置触点状态
				activePointerId = -1;
				touchDownX = -1f;
				touchDownY = -1f;
				startTranslationX = -1f;
				startTranslationY = -1f;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:{
				if(draggedView != null){
					final int index = ev.getActionIndex();
					final int pointerId = ev.getPointerId(index);
					if(activePointerId == pointerId){
						// Pick a new pointer to pick up the slack.
						final int newIndex = index == 0 ? 1 : 0;
						activePointerId = ev.getPointerId(newIndex);
						if(draggedView != null){
							final int newPointerIndex = ev.findPointerIndex(activePointerId);
							touchDownX = ev.getX(newPointerIndex);
							touchDownY = ev.getY(newPointerIndex);
							startTranslationX = draggedView.getTranslationX();
							startTranslationY = draggedView.getTranslationY();
						}
					}
				}
				break;
			}
		}
		
		// Events are intercepted only while dragging is true.
		return dragging;
	}
	
	@Override 
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Stops any running snap animations on the children so their listeners do not keep running
		// after detach.
		for (int i = 0, count = getChildCount(); i < count; i++)
		{
			View child = getChildAt(i);
			child.animate().cancel();
		}
	}
	/**
	 * Returns the first child tagged "tag_pet" that is a PetView, or null.
	 */
	public View getPetLayout() {
		int count = getChildCount();
		View childTmp = null;
		for (int i = 0; i < count; i++){
			childTmp = getChildAt(i);
			if("tag_pet".equals(childTmp.getTag()) && childTmp instanceof PetView)
				return childTmp;
		}
		return null;
	}
	/**
	 * Returns PetView.getPetWidth only when the dragged pet holds a FrescoImageWarpper tagged
	 * "pet_tag"; otherwise, or with no dragged view, it returns -1.
	 */
	private float getPetWidth() {
		View childTmp = draggedView;
		if(null == childTmp){
			return -1;
		}

		int count = ((PetView)childTmp).getChildCount();
		View child = null;
		for (int i = 0; i < count; i++){
			child = ((PetView)childTmp).getChildAt(i);
			if(child instanceof FrescoImageWarpper && "pet_tag".equals(child.getTag()))
				return ((PetView)childTmp).getPetWidth();
		}
		return -1;
	}


	/**
	 * Measures the dragged pet's first TextView tagged "tips_tag" through
	 * PetView.measureBubbleWidth, or returns -1.
	 */
	private float getBubbleWidth() {
		View childTmp = draggedView;
		if(null == childTmp){
			return -1;
		}
		int count = ((PetView)childTmp).getChildCount();
		View child = null;
		for (int i = 0; i < count; i++){
			child = ((PetView)childTmp).getChildAt(i);
			if (child instanceof TextView && "tips_tag".equals(child.getTag()))
				return ((PetView)childTmp).measureBubbleWidth((TextView)child);
		}
		return -1;
	}

	/**
	 * Returns that same "tips_tag" TextView itself, or null.
	 */
	private View getBubbleView() {
		View childTmp = draggedView;
		if(null == childTmp){
			return null;
		}
		int count = ((PetView)childTmp).getChildCount();
		View child = null;
		for (int i = 0; i < count; i++){
			child = ((PetView)childTmp).getChildAt(i);
			if (child instanceof TextView && "tips_tag".equals(child.getTag()))
				return child;
		}
		return null;
	}
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		View childTmp = null;
		for (int i = 0; i < count; i++){
			childTmp = getChildAt(i);
			if (childTmp.getVisibility() == View.GONE)
				continue;
			// The tips child sits at (marginStart, petTopMargin). Its left, width and height are
			// stored for the pet layout below and for the release targets.
			if ("tag_drag_tips" == childTmp.getTag()){
				tipsLeft = marginStart;
				childTmp.layout(
						marginStart,
						petTopMargin,
						marginStart + childTmp.getMeasuredWidth(),
						petTopMargin + childTmp.getMeasuredHeight());
				tipsWidth = childTmp.getMeasuredWidth();
				tipsHeight = childTmp.getMeasuredHeight();
			}else if("tag_pet" == childTmp.getTag()){
				// The pet is normally placed right under the tips.
				int top = petTopMargin + tipsHeight;
				// 键盘弹出时按比例调整宠物的位置，防止被键盘遮挡
				if (keyboardShown) {
					float translateY = childTmp.getTranslationY();

					float currentTop = (screenHeight - childTmp.getMeasuredHeight()) / 2;
					float currentTranslateY = currentTop + childTmp.getTranslationY();

					float currentRealPer = currentTranslateY / screenHeight;

					float minVisablePer = (float) (getMeasuredHeight() - childTmp.getMeasuredHeight()) / getMeasuredHeight();
					if (currentRealPer < 0f) {
						currentRealPer = 0f;
					} else if (currentRealPer > minVisablePer) {
						currentRealPer = minVisablePer;
					}

					top = (int) (currentRealPer * getMeasuredHeight() - translateY);
				}
				CommonUtils2.layoutView(childTmp, top, marginStart, top, marginStart + childTmp.getMeasuredWidth());
			}
		}
	}

	public final boolean hasActivePointer(MotionEvent ev){
		// A pointer counts as active only if an id is tracked and that id is still present in this
		// event.
		return activePointerId != -1 && ev.findPointerIndex(activePointerId) != -1;
	}

	public void setTipsVisible(boolean visiable){
		if (tipsView != null && tipsView instanceof TextView){
			tipsView.setVisibility(visiable ? View.VISIBLE:View.GONE);
		}
		View childTmp = getPetLayout();
		if(childTmp!= null){
			// Child index 1 of the pet layout is treated as its bubble and shown or hidden with
			// the tips.
			if(((PetView)childTmp).getChildAt(1)!= null) // 气泡
				((PetView)childTmp).getChildAt(1).setVisibility(visiable ? View.VISIBLE:View.GONE);
		}
	}

	public void setTipsClickEnable(boolean clickable){
		if (tipsView != null){
			tipsView.setEnabled(clickable);
		}
	}

	/**
	 * Pixel defaults: tipsHeight stays 0 until onLayout measures the tips, and petTopMargin is the
	 * top edge of the draggable area.
	 */
	public int tipsHeight = DensityUtil.dpToPx(0f);
	public int marginStart = DensityUtil.dpToPx(10f);
	public int petTopMargin = DensityUtil.dpToPx(235f);
	/**
	 * Walks the children from last to first, so the topmost visible pet wins. The hit area is
	 * PetView.getValidRect, not the view bounds.
	 */
	public final View findPetAt(float x, float y){
		int count = getChildCount();
		View childTmp = null;
		for (int i = count - 1; i >= 0; i--){
			childTmp = getChildAt(i);
			if (childTmp.getVisibility() == View.GONE)
				continue;
			if ("tag_pet".equals(childTmp.getTag())){
				if(((PetView)childTmp).getValidRect().contains(x, y))
					return (PetView)childTmp;
			}
		}

		return null;
	}

	@Override
	public void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
	}

	/**
	 * A repeated state is ignored; oldState serves only for that comparison.
	 */
	public final void setDragState(int oldState, int newState){
		if(oldState == newState){
			return;
		}
		dragState = newState;
	}
	/**
	 * Notifies the listener, asks the parent to stop intercepting so the gesture stays here, and
	 * marks the state as dragging.
	 */
	public final void startDrag(){
		//listener
		if (petListener != null && draggedView != null && draggedView instanceof PetView) {
			petListener.onDragStart();
		}
		//take over touch events
		final ViewParent parent = getParent();
		if(parent != null){
			parent.requestDisallowInterceptTouchEvent(true);
		}
		setDragState(dragState, STATE_DRAGGING);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (keyboardShown) {
			return false;
		}
		final int action = ev.getActionMasked();

		float dx = 0f;
		float dy = 0f;

		boolean handled = false;

		switch (action){
			// Reached when no child consumed the down. Returning true here keeps the rest of the
			// gesture coming to this method.
			case MotionEvent.ACTION_DOWN:{
				final float x = ev.getX();
				final float y = ev.getY();
				draggedView = findPetAt(x, y);

				if (draggedView != null && isEnable){
					handled = true;
					activePointerId = ev.getPointerId(0); // 得到拖动点，最先一个手指的int值
					touchDownX = x;
					touchDownY = y;
					startTranslationX = draggedView.getTranslationX();
					startTranslationY = draggedView.getTranslationY();
					startDrag();
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				if (draggedView != null) {
					final int index = ev.getActionIndex();
					final int pointerId = ev.getPointerId(index);
					if (activePointerId == pointerId) {
						// Pick a new pointer to pick up the slack.
						final int newIndex = index == 0 ? 1 : 0;
						activePointerId = ev.getPointerId(newIndex);
						if (draggedView != null) {
							final int newPointerIndex = ev.findPointerIndex(activePointerId);
							touchDownX = ev.getX(newPointerIndex);
							touchDownY = ev.getY(newPointerIndex);
							startTranslationX = draggedView.getTranslationX();
							startTranslationY = draggedView.getTranslationY();
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				if(!hasActivePointer(ev) || draggedView == null){
					break;
				}
				final int index = ev.findPointerIndex(activePointerId);
				final float x = ev.getX(index);
				final float y = ev.getY(index);

				if(draggedView != null && touchDownX != -1f && touchDownY != -1f && 
						startTranslationX != -1f && startTranslationY != -1f){
					// The new translation is the start translation plus the finger's displacement.
					// It is then clamped so the pet stays within the layout horizontally and no
					// higher than petTopMargin, plus tipsHeight when the tips are visible.
					// Example: with pet left 30, right 230 and width 1080, dx stays in [-30, 850].
					dx = startTranslationX + x - touchDownX;
					dy = startTranslationY + y - touchDownY;
					final int left = -draggedView.getLeft();
					final int right = getMeasuredWidth() - draggedView.getRight();
					int top;
					if(tipsView.getVisibility() == View.VISIBLE) { // 有文字的时候多偏移tip文字高度
						top = - draggedView.getTop() + tipsHeight + petTopMargin; // tip有可能是view
					}else {
						top = - draggedView.getTop() + petTopMargin; // tip有可能是view
					}
					final int bottom = getMeasuredHeight() - draggedView.getBottom();
					
					dx = dx < left ? left : dx;
					dx = dx > right ? right : dx;

					dy = dy < top  ? top  : dy;
					dy = dy > bottom ? bottom : dy;
					
					position[0] = dx;
					position[1] = dy;
					float positionX = position[0];
					float positionY = position[1];


					draggedView.setTranslationX(position[0]);
					draggedView.setTranslationY(position[1]);
					// The tips view gets the same translation, so it moves together with the pet.
					tipsView.setTranslationX(position[0]);
					tipsView.setTranslationY(position[1]);

					// dragState
					if(draggedView != null && dragState > 0){
						float petLeftOffset = draggedView.getTranslationX();
						float petWidth = getPetWidth();
						int bubbleWidth = (int) getBubbleWidth();
						View rightTipView = getBubbleView();
						float rightTipLeft = 0f;
						if (rightTipView != null) {
							rightTipLeft = rightTipView.getLeft();
						}
						float canKeepRightDistance = screenWidth - petWidth;
						// 宠物位于屏幕左半部分时贴左，否则贴右
						int dragState = petLeftOffset < canKeepRightDistance / 2 ? STATE_SETLINE: STATE_SETRIGHT;

						setDragState(this.dragState, dragState);
					}
					if (petListener != null && draggedView instanceof PetView) {
						petListener.onDragMove();
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: // 第一个手指抬起，不会回调这个事件
			{
				// 动画状态
				if(dragState == STATE_SETLINE){
					if(draggedView != null){
						draggedView.animate().translationX(0).translationY(position[1])
								.setDuration(300)
								.setInterpolator(new DecelerateInterpolator())
								.setListener(new PetDragFlagListener(this))
								.start();
					}
					if(tipsView != null){
						tipsView.animate().translationX(0).translationY(position[1])
								.setDuration(300)
								.setInterpolator(new DecelerateInterpolator())
								.setListener(new PetDragFlagListener3(this))
								.start();
					}
				}else{
					// Any other state, including STATE_DRAGGING after a tap without movement,
					// snaps right. With screenWidth 1080, pet width 200 and tipsLeft 30, the
					// target is 1080 - 200 - 60 = 820.
					if(draggedView != null){
						draggedView.animate().translationX(screenWidth - draggedView.getWidth() - tipsLeft*2).translationY(position[1]).setDuration(300)
								.setInterpolator(new DecelerateInterpolator())
								.setListener(new PetDragFlagListener2(this))
								.start();
					}
					int offset = 0;
					// When the tips are wider than the pet, they shift left by the difference so
					// the right edges line up. For tips 300 and pet 200, the tips target is 720.
					if (tipsWidth > draggedView.getWidth())
						offset = tipsWidth - draggedView.getWidth();
					if(tipsView != null){
						tipsView.animate().translationX(screenWidth - draggedView.getWidth() - offset - tipsLeft*2).translationY(position[1])
								.setDuration(300)
								.setInterpolator(new DecelerateInterpolator())
								.setListener(new PetDragFlagListener4(this))
								.start();
					}
				}

				if (petListener != null && draggedView != null && draggedView instanceof PetView){
					petListener.onDragEnd(false);
				}
				// Clears the pointer and start values, lets the parent intercept again, drops the
				// dragged view and returns the state to idle.
				activePointerId = -1;
				touchDownX = -1f;
				touchDownY = -1f;
				startTranslationX = -1f;
				startTranslationY = -1f;

				//release
				final ViewParent parent = getParent();
				if(parent != null){
					parent.requestDisallowInterceptTouchEvent(false);
				}
				draggedView = null;
				setDragState(dragState, STATE_IDLE);
				invalidate();

				dragging = false;
				break;
			}

		}
		if(handled){
			return true;
		}
		// Events other than a down on a pet fall through to the superclass result.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The keyboard was shown and the height did not drop by more than the threshold again, as
		// happens when it closes. The listener fires once on the next global layout, and the
		// observer removes itself.
		if (keyboardDetectionEnabled && keyboardShown && oldh - h < keyboardThreshold) {
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
					if (keyboardListener != null) {
						keyboardListener.get();
						keyboardListener = null;
					}
				}
			});
		}

		// A drop larger than the threshold marks the keyboard shown and keeps the pre-shrink
		// height for onLayout. Any other change clears both.
		if (keyboardDetectionEnabled && oldh - h > keyboardThreshold) {
			keyboardShown = true;
			screenHeight = oldh;
		} else {
			keyboardShown = false;
			screenHeight = 0;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The layout takes the spec sizes as its own size, whatever the spec mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);

		int height = MeasureSpec.getSize(heightMeasureSpec);

		final int count = getChildCount();
		View child;
		for (int i = 0; i < count; i++) {
			child = getChildAt(i);
			if (child.getVisibility() == GONE){
				continue; 
			}
			if ("tag_drag_tips" == child.getTag()){
				// The cap is three quarters of half the screen width; 1080px gives 405. Text whose
				// per-character widths add up to more than that is measured with an exact 405px
				// spec, so it wraps.
				int maxWidth = DensityUtil.displayMetrics.widthPixels / 2 /*屏幕一半的宽度*/ * 3 /4;
				int maxWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
				Paint paint = ((TextView)child).getPaint();
				String str = ((TextView)child).getText().toString();
				int textWidth = 0;
				for (int j = 0; j < str.length(); j++) {
					char c = str.charAt(j);
					float[] w = new float[1];
					paint.getTextWidths(String.valueOf(c), w);
					textWidth += w[0];
				}
				if(textWidth > maxWidth){
					measureChild(child, maxWidthSpec, heightMeasureSpec);
				}else{
					measureChild(child, widthMeasureSpec, heightMeasureSpec);
				}
			}else if("tag_pet" == child.getTag()){
				// The pet is measured with this layout's own specs.
				child.measure(widthMeasureSpec, heightMeasureSpec);
			}
		}

		setMeasuredDimension(width, height);
	}

	public void setContent(String content){
		// Null or empty content leaves the current text and visibility unchanged. Otherwise the
		// text is set and the tips and bubble are shown.
		if (TextUtils.isEmpty(content))
			return;
		if (tipsView != null && tipsView instanceof TextView){
			((TextView)tipsView).setText(content);
			setTipsVisible(true);
		}
	}
}
