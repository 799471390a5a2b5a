// Stand-in for the cocos2d engine: the scene-graph node with its geometry, children, actions and
// scheduled selectors. It draws nothing; visit() only calls transform() and draw() in z order.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private CGPoint position = CGPoint.zero();
	private CGPoint anchorPoint = CGPoint.zero();
	private CGSize contentSize = CGSize.make(0, 0);
	private float rotation;
	private float scale = 1;
	private boolean visible = true;
	private int tag;
	private Object userData;
	private int zOrder;
	private CCNode parent;
	private boolean running;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	/** Selector name to {interval, time elapsed since it last ran}. */
	private final LinkedHashMap<String, float[]> selectors = new LinkedHashMap<String, float[]>();

	public void setPosition(CGPoint p) {
		position = CGPoint.make(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.make(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setAnchorPoint(CGPoint p) {
		anchorPoint = CGPoint.make(p.x, p.y);
	}

	public void setContentSize(CGSize s) {
		contentSize = CGSize.make(s.width, s.height);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	/** Degrees, clockwise. */
	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	public void setScale(float s) {
		scale = s;
	}

	public float getScale() {
		return scale;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	public void setUserData(Object data) {
		userData = data;
	}

	public Object getUserData() {
		return userData;
	}

	public CCNode getParent() {
		return parent;
	}

	/** The live list, in z order. */
	public List<CCNode> getChildren() {
		return children;
	}

	protected boolean isRunning() {
		return running;
	}

	// Children

	public void addChild(CCNode child) {
		addChild(child, child.zOrder);
	}

	public void addChild(CCNode child, int z) {
		insert(child, z);
		child.parent = this;
		if (running)
			child.onEnter();
	}

	/** After the children of the same z, so equal z keeps the order of adding. */
	private void insert(CCNode child, int z) {
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		child.zOrder = z;
		children.add(i, child);
	}

	public void reorderChild(CCNode child, int z) {
		if (children.remove(child))
			insert(child, z);
	}

	/** A node that is not a child (or null) is ignored. */
	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		if (running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	// Life cycle: actions and selectors tick only between onEnter and onExit.

	public void onEnter() {
		running = true;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
	}

	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
		running = false;
	}

	void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : children)
			child.cleanup();
	}

	/** This node and its descendants, parents first. */
	void collect(List<CCNode> nodes) {
		nodes.add(this);
		for (CCNode child : children)
			child.collect(nodes);
	}

	// Actions

	public CCAction runAction(CCAction action) {
		action.startWithTarget(this);
		actions.add(action);
		return action;
	}

	public void stopAllActions() {
		actions.clear();
	}

	void tickActions(float dt) {
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (running && actions.contains(action) && action.step(dt) >= 0)
				actions.remove(action);
		}
	}

	// Scheduler

	/** Calls the public method selector(float dt) every frame. */
	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** Calls selector(float elapsed) each time interval seconds have passed; a second call only sets the interval anew. */
	public void schedule(String selector, float interval) {
		selectors.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		selectors.remove(selector);
	}

	public void unscheduleAllSelectors() {
		selectors.clear();
	}

	void tickSelectors(float dt) {
		for (String selector : new ArrayList<String>(selectors.keySet())) {
			float[] timer = selectors.get(selector);
			if (!running || timer == null)
				continue;
			timer[1] += dt;
			if (timer[1] >= timer[0]) {
				float elapsed = timer[1];
				timer[1] = 0;
				callSelector(this, selector, new Class<?>[] { float.class }, elapsed);
			}
		}
	}

	/** Calls target's public method by name, as the engine's selectors do. */
	public static void callSelector(Object target, String selector, Class<?>[] types, Object... args) {
		try {
			Method m = target.getClass().getMethod(selector, types);
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("selector " + selector + " on " + target.getClass().getName(), e);
		}
	}

	// Drawing

	public void visit(GL10 gl) {
		if (!visible)
			return;
		transform(gl);
		List<CCNode> list = new ArrayList<CCNode>(children);
		for (CCNode child : list)
			if (child.zOrder < 0)
				child.visit(gl);
		draw(gl);
		for (CCNode child : list)
			if (child.zOrder >= 0)
				child.visit(gl);
	}

	public void transform(GL10 gl) {
	}

	public void draw(GL10 gl) {
	}

	// Geometry

	private CGPoint toParent(float x, float y) {
		x = (x - anchorPoint.x * contentSize.width) * scale;
		y = (y - anchorPoint.y * contentSize.height) * scale;
		double r = Math.toRadians(rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		return CGPoint.make(position.x + x * c + y * s, position.y - x * s + y * c);
	}

	private CGPoint fromParent(CGPoint p) {
		float x = p.x - position.x, y = p.y - position.y;
		double r = Math.toRadians(rotation);
		float c = (float) Math.cos(r), s = (float) Math.sin(r);
		return CGPoint.make((x * c - y * s) / scale + anchorPoint.x * contentSize.width,
				(x * s + y * c) / scale + anchorPoint.y * contentSize.height);
	}

	/** The node's rectangle in its parent's space, after rotation and scale. */
	public CGRect getBoundingBox() {
		CGPoint[] corners = { toParent(0, 0), toParent(contentSize.width, 0),
				toParent(0, contentSize.height), toParent(contentSize.width, contentSize.height) };
		float minX = corners[0].x, maxX = minX, minY = corners[0].y, maxY = minY;
		for (CGPoint p : corners) {
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y);
			maxY = Math.max(maxY, p.y);
		}
		return CGRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	/** A screen (GL) point in this node's space, origin at its bottom-left corner. */
	public CGPoint convertToNodeSpace(CGPoint world) {
		CGPoint p = parent == null ? world : parent.convertToNodeSpace(world);
		return fromParent(p);
	}

	/** A touch in this node's space, relative to its anchor point. */
	public CGPoint convertTouchToNodeSpaceAR(MotionEvent event) {
		CGPoint gl = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		CGPoint p = convertToNodeSpace(gl);
		return CGPoint.make(p.x - anchorPoint.x * contentSize.width, p.y - anchorPoint.y * contentSize.height);
	}
}
