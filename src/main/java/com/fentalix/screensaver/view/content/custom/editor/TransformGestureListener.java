/*
 * Rotates or resizes the module being edited from a drag on its transform handle. onTouchDown
 * saves the start point, the module's size and angle, and the angle from its center to the finger.
 * The first move beyond 15 px picks rotation or scaling, and later moves apply that choice against
 * the saved values and redraw the canvas. The aspect ratio is captured only on the first down and
 * kept for the listener's lifetime, so repeated resizes keep the original proportions. The release
 * is passed on to the tool's hitTest.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.content.custom.toolview.ManagerXyTool;

final class TransformGestureListener implements TouchHandler{
	private ModuleEditor host;
	/**
	 * Width over height; -1 until the first touch down sets it.
	 */
	private double aspectRatio;
	private final ManagerXyTool callback;
	private int initialAngle;
	private int initialHeight;
	private int initialRotation;
	private int initialWidth;
	/**
	 * -1 until the drag direction is decided, then 0 for rotation or 1 for scaling; set back to -1
	 * on every down.
	 */
	private int mode;
	private int startX;
	private int startY;
	private int tiltAngle;
	private int angleDelta;

	TransformGestureListener(ModuleEditor editor, ManagerXyTool xyTool){
		this.host = editor;
		this.callback = xyTool;
		this.aspectRatio = -1.0D;
	}

	public final void onTouchDown(int x, int y){
		this.startX = x;
		this.startY = y;
		this.initialAngle = PushUtils.getLineAngle((int)host.module.getBounds().centerX(), (int)host.module.getBounds().centerY(), this.startX, this.startY);
		this.mode = -1;
		this.initialWidth = ((int)host.module.getBounds().width());
		this.initialHeight = ((int)host.module.getBounds().height());
		this.initialRotation = host.module.getAngle();
		// Angle of the box diagonal in degrees: a 200 x 100 module gives atan(0.5) = 26.6, stored
		// as 26.
		this.tiltAngle = (int)(Math.atan((double)this.initialHeight / this.initialWidth) / 3.141592653589793D * 180.0D);
		if (this.aspectRatio == -1.0D)
			this.aspectRatio = ((double)this.initialWidth / this.initialHeight);
	}

	public final void onTouchMove(int x, int y){
		if (this.mode == -1){
			// Moves of less than 15 px from the start are ignored, so a small jitter does not pick
			// a mode.
			if (((float)Math.sqrt((x - this.startX) * (x - this.startX) + (y - this.startY) * (y - this.startY)) < 15.0F))
				return;
			// 根据拖动方向决定旋转(0)还是缩放(1)
			int lineAngle = PushUtils.getLineAngle(this.startX, this.startY, x, y);
			// A drag within 45 degrees of the module's angle + 45 or angle + 225 scales, and any
			// other direction rotates. With the module at 0, a drag at 60 is 15 off 45, giving
			// mode 1; a drag at 150 is 105 and 75 off, giving mode 0.
			if ((Math.abs((lineAngle - (host.module.getAngle() + 45)) % 360) >= 45) && ((Math.abs((lineAngle - (host.module.getAngle() + 225)) % 360) >= 45))){
				this.mode = 0;
			}else{
				this.mode = 1;
			}
		}else if (this.mode == 0 && host.canFlip){
			// The rotation is the starting rotation plus the change in the center-to-finger angle
			// since the down.
			this.angleDelta = (PushUtils.getLineAngle((int)host.module.getBounds().centerX(), (int)host.module.getBounds().centerY(), x, y) - this.initialAngle);
			int rotation = (this.initialRotation + this.angleDelta) % 360;
			// Snaps to 0 within 5 degrees; for example, a delta of 3 from a start of 0 gives 0.
			host.module.setAngle(Math.abs(rotation) < 5 ? 0 : rotation);
			host.module.updateLayout(false);
		}else if (this.mode == 1 && host.canRotate){
			// The size change comes from the straight distance to the start point. It grows or
			// shrinks depending on whether the finger is now farther from the center than where it
			// started.
			int distance = (int)Math.sqrt((x - this.startX) * (x - this.startX) + (y - this.startY) * (y - this.startY));
			int centerX = (int)host.module.getBounds().centerX();
			int centerY = (int)host.module.getBounds().centerY();
			double startDistance = Math.sqrt((this.startX - centerX) * (this.startX - centerX) + (this.startY - centerY) * (this.startY - centerY));
			int deltaWidth;
			int deltaHeight;
			if (Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY)) > startDistance){
				// Width change is the distance times the cosine of the diagonal angle, and height
				// follows the fixed aspect ratio: for 200 x 100 and a 50 px drag outward, cos(26°)
				// * 50 gives 44, and 44 / 2 gives 22.
				deltaWidth = (int)(Math.cos(this.tiltAngle / 180.0D * 3.141592653589793D) * distance);
				deltaHeight = (int)(deltaWidth / this.aspectRatio);
			}else{
				deltaWidth = -(int)(Math.cos(this.tiltAngle / 180.0D * 3.141592653589793D) * distance);
				deltaHeight = (int)(deltaWidth / this.aspectRatio);
				// Shrinking stops when either side would fall below 10 px; growing has no limit
				// here.
				if ((this.initialWidth + deltaWidth < 10) || (this.initialHeight + deltaHeight < 10))
					return;
			}
			// The new sizes pass through the host's scaler before they are set, and the host
			// bounds are refreshed before the relayout.
			host.module.setWidth(host.scaler.scaleWidth(deltaWidth + this.initialWidth));
			host.module.setHeight(host.scaler.scaleHeight(deltaHeight + this.initialHeight));
			host.updateBounds();
			host.module.updateLayout(false);
		}
		// Reached on every move past the 15 px dead zone, including the move that only picks the
		// mode.
		host.canvas.invalidate();
	}

	public final void onTouchUp(int x, int y)
	{
		// Forwards the release point, the module's center and its angle to the tool's hitTest.
		this.callback.hitTest(x, y, host.module.getBounds().centerX(), host.module.getBounds().centerY(), host.module.getAngle());
	}
}
