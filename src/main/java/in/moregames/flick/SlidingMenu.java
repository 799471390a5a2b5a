package in.moregames.flick;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.ease.CCEaseBackOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.javolution.MathLib;

/**
 * Paged grid of menu items. Dragging moves the whole layer, release snaps it to a page, and a tap
 * without movement activates the touched item.
 */
public class SlidingMenu extends CCLayer implements CCTouchDelegateProtocol
{
	CGPoint touchOrigin;
	private long m_startTime;
	private long m_endTime;
	CGPoint touchStop;
	float fMoveDelta;
	CGPoint menuOrigin; // center position of menu container
	CGPoint padding; // padding between icons or buttons
	float fMoveDeadZone; // pixels minimum to register as a drag
	tCCMenuState state;
	CCMenuItem selectedItem;
	boolean bMoving;
	int iCurrentPage; // current page, zero indexed (first page is 0)
	int iPageCount; // total page count
	boolean bVerticalPaging; // true = paging vertical false = paging horizontal
	float fAnimSpeed; // animation speed for all paging animations
	boolean bSwipeOnlyOnMenu; // set to true if swipes should only start on a menu item
	
	public SlidingMenu(ArrayList<CCMenuItem> pItems, int iColumns, int iRows, CGPoint stage, CGPoint padding)
	{
		initWithArray(pItems, iColumns, iRows, stage, padding, false);
	}

	public SlidingMenu(ArrayList<CCMenuItem> pItems, int iColumns, int iRows, CGPoint stage, CGPoint padding, boolean vertical)
	{
		initWithArray(pItems, iColumns, iRows, stage, padding, vertical);
	}
	
	private void initWithArray(ArrayList<CCMenuItem> pItems, int iColumns, int iRows, CGPoint stage, CGPoint padding, boolean vertical)
	{
        this.setIsTouchEnabled(true);
        // Rising z keeps the child order equal to the pItems order, which the grid layout and the
        // hit test iterate. Every child must be a CCMenuItem because both casts assume it.
        int z=1;
		for (CCMenuItem i : pItems)
		{
			this.addChild(i, z);
			z++;
		}
		
		this.padding = padding;
		iCurrentPage = 0;
		bMoving = false;
		bSwipeOnlyOnMenu = false;
		menuOrigin = stage;
		fMoveDeadZone = 10;
		bVerticalPaging = vertical; // vertical scrolling state (false default)
		fAnimSpeed = 1f; // default speed is 1
		
		if(bVerticalPaging) // build the vertical grid
			buildGridVertical(iColumns, iRows);
		else // build the horizontal grid
			buildGrid(iColumns, iRows);
		
		// Finish
		state = tCCMenuState.kCCMenuStateWaiting;
        // The grid was laid out from the layer's position before this move, so item positions are
        // relative to the layer.
        this.setPosition(menuOrigin);
	}
	
	/**
	 * Fills rows of iColumns from left to right and rows downward by padding.y. After iRows rows a
	 * new page starts one window width to the right. iPageCount counts every page, a partly filled
	 * last one too: 12 items at 3x2 give 2, 8 items give 2.
	 */
	private void buildGrid(int iColumns, int iRows)
	{
		int col = 0;
		int row = 0;
		CGSize s = CCDirector.sharedDirector().winSize();
		for(Iterator<CCNode> i = getChildren().iterator(); i.hasNext();)
		{
			CCMenuItem mi = (CCMenuItem) i.next();
			// figure out the items inset position based on rows and stuff
			mi.setPosition(CGPoint.make(this.getPosition().x + (col * padding.x) + (iPageCount * s.width), this.getPosition().y - (row * padding.y)));
			col++;
			if(col == iColumns)
			{
				col = 0;
				row++;
				if(row == iRows)
				{
					iPageCount++;
					col = 0;
					row = 0;
				}
			}
		}
		if(col != 0 || row != 0)
			iPageCount++;
	}
	
	/**
	 * Every item is its own page, padding.y below the previous one, so iPageCount ends equal to
	 * the item count. iColumns and iRows are not used.
	 */
	private void buildGridVertical(int iColumns, int iRows)
	{
		int col = 0;
		for(Iterator<CCNode> i = getChildren().iterator(); i.hasNext();)
		{
			CCMenuItem mi = (CCMenuItem) i.next();
			// each item gets its own page, stacked downwards
			mi.setPosition(CGPoint.make(this.getPosition().x + ( col * padding.x ), this.getPosition().y - (iPageCount * padding.y)));
			iPageCount++;
		}
	}
	/**
	 * Returns the first child, in child order, whose local box (origin zeroed, so 0..w by 0..h)
	 * contains the touch, or null.
	 */
	private CCMenuItem GetItemWithinTouch(MotionEvent event)
	{
		CGPoint location = CGPoint.make(event.getX(), event.getY());
        location = CCDirector.sharedDirector().convertToGL(location);
        CCMenuItem t_selChild = null;
        for (Iterator<CCNode> i = getChildren().iterator(); i.hasNext();)
		{
			CCMenuItem m = (CCMenuItem) i.next();
			CGPoint local = m.convertToNodeSpace(location);
			CGRect r = m.getBoundingBox();
			r.origin = CGPoint.zero();
			if( CGRect.containsPoint(r, local) )
			{
				t_selChild = m;
				break;
			}
		}
        return t_selChild;
	}

	@Override
	public void onEnter()
	{
		 // Targeted delegate with priority 1 that swallows the touches it claims. It is registered
		 // only between onEnter and onExit.
		 CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 1, true);
		super.onEnter();
	}
	
	@Override
	public void onExit()
	{
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}

	/**
	 * Origin and start time are recorded on every touch. The touch is claimed only while waiting,
	 * and with bSwipeOnlyOnMenu only when it lands on an item.
	 */
	public boolean ccTouchesBegan(MotionEvent event)
	{
		 boolean bRet = false;
		 CGPoint location = CGPoint.make(event.getX(), event.getY());
	     touchOrigin = CCDirector.sharedDirector().convertToGL(location);
		 m_startTime = event.getEventTime();
		 if (state == tCCMenuState.kCCMenuStateWaiting)
		 {
			 // 1. Trying to Select a New CCMenuItem
			selectedItem = this.GetItemWithinTouch(event);
			if (selectedItem != null)
			{
				selectedItem.selected();
			}
			// 2. Try to see if we are swiping the Menu
			if(bSwipeOnlyOnMenu)
			{
				if(bSwipeOnlyOnMenu && selectedItem!=null) // inside a menu, so you can listen to swipes cus' you've hit the menu
				{
					state = tCCMenuState.kCCMenuStateTrackingTouch;
					bRet = true;
				}
			}
			else
	        {
				state = tCCMenuState.kCCMenuStateTrackingTouch;
				bRet = true;
			}
		}
		return bRet;
	}
	
	public boolean ccTouchesEnded(MotionEvent event)
	{
		float m_acceleration;
		if(bMoving)
		{
			bMoving = false; // reset our moving bool
			if (selectedItem != null)
				selectedItem.unselected();
			m_endTime = event.getEventTime();
	        // Event times are milliseconds, so this is the drag speed in pixels per millisecond.
	        m_acceleration = MathLib.abs(fMoveDelta) / MathLib.abs(m_endTime - m_startTime);
			Log.e("Acc",""+m_acceleration);
			int skip = 0;
			// Pages change only for drags longer than fMoveDeadZone (10 px). Shorter drags just
			// snap back below.
			if(iPageCount > 1 && fMoveDeadZone < MathLib.abs(fMoveDelta)) // only if there are more than 1 page
	        {
	            	if(!IsVerticallyPaged()) // If we are Not Verically paging
	            	{
	            		// Moves the Left/Right if We are Horizontally paging
	            		boolean bDirection = fMoveDelta < 0; // true moves to the next page, false to the previous one
	            		// Horizontal paging moves at most one page per swipe, whatever the speed,
	            		// and stays within 0..iPageCount-1.
	            		if( bDirection && iPageCount>iCurrentPage+1)
	            			iCurrentPage++;
	            		else if( !bDirection && iCurrentPage > 0)
	            			iCurrentPage--;
	            	}
	            	else // If we are Vertically Paging
	            	{
	            		fAnimSpeed = 1.0f;
	            		// Moves the Up/Down if We are Vertically paging
	            		boolean bDirection;
	            		bDirection = fMoveDelta > 0 ; // up or down ? true is up / false is down
	            		// Below 0.9 px/ms a vertical swipe moves at most one page.
	            		if(m_acceleration >= 0.9f)
	            		{
	            			// fast swipes skip several pages at once
	            			skip = (int) ((m_acceleration)/0.45f);
	            			if(bDirection)
	            			{
	            				if(iCurrentPage+skip > iPageCount-1)
	            					skip = (iPageCount - iCurrentPage) - 1;
	            			}
	            			else
	            			{
	            				Log.e("Skip",""+skip);
	            				if(iCurrentPage-skip < 0)
	            					skip = -iCurrentPage;
	            				else
	            					skip = -skip;
	            			}
	            			fAnimSpeed = 1.0f;
	            		}
	            		else
	            		{
	            			if( bDirection && iPageCount>iCurrentPage+1)
	            			{
	            				skip = 1;
	            			}
	            			else if(!bDirection && iCurrentPage-1 >= 0)
	            				skip = -1;
	            		}
	            		iCurrentPage += skip;
	            	}
	            	Log.e("Delta",""+skip);
	        }
			// Always runs, so a drag below the dead zone still undoes its offset.
			this.moveToCurrentPage();
		}
		else
		{
			// Active the menu selection
			if (selectedItem != null)
			{
                selectedItem.unselected();
                selectedItem.activate();
			}
		}
		// Returning to waiting lets the next ccTouchesBegan claim a touch.
		state = tCCMenuState.kCCMenuStateWaiting;
		return true;
	}

	public void moveToCurrentPage()
	{
        // Back-out easing overshoots slightly before settling; at the default fAnimSpeed it lasts
        // 0.5 s.
        CCAction move = CCEaseBackOut.action(CCMoveTo.action(fAnimSpeed * 0.5f , this.GetPositionOfCurrentPage()));
		this.runAction(move);
	}
	
	public boolean ccTouchesCancelled(MotionEvent touch)
	{
		 if (selectedItem != null)
			 selectedItem.unselected();
		 if (bMoving)
		 {
			 bMoving = false;
			 this.moveToCurrentPage();
		 }
		 state = tCCMenuState.kCCMenuStateWaiting;
		 return true;
	}
	
	public boolean ccTouchesMoved(MotionEvent event)
	{
		 try
		 {
			 CGPoint location = CGPoint.make(event.getX(), event.getY());
		     touchStop = CCDirector.sharedDirector().convertToGL(location);
		     // Delta is measured from the touch origin, not from the last move, so the offset is
		     // the total drag.
		     fMoveDelta = bVerticalPaging ? touchStop.y - touchOrigin.y : touchStop.x - touchOrigin.x;
		     // Under 8 px bMoving stays false, so the release is handled as a tap and activates
		     // the selected item.
		     if(MathLib.abs(fMoveDelta) >= 8) // This fixes jitter if you tap the screen
		     {
		    	 this.setPosition(GetPositionOfCurrentPageWithOffset(fMoveDelta));
				 bMoving = true;
		     }
		 }
		 catch (Exception e)
		 {
		 }
		return true;
	}
	
	// Returns the position that the menu should be on based on it's current page
	private CGPoint GetPositionOfCurrentPage()
	{
		// Horizontal pages sit one window width apart, matching buildGrid. Vertical pages shift up
		// by padding.y each, because buildGridVertical stacked items downward. Example: page 2 at
		// width 480 gives x = menuOrigin.x - 960.
		CGSize s = CCDirector.sharedDirector().winSize();
		return bVerticalPaging ? CGPoint.make(menuOrigin.x,  (menuOrigin.y + (iCurrentPage * padding.y)))
				: CGPoint.make((menuOrigin.x - (iCurrentPage * s.width)), menuOrigin.y);
	}
	private CGPoint GetPositionOfCurrentPageWithOffset(float delta)
	{
		CGSize s = CCDirector.sharedDirector().winSize();
		return bVerticalPaging ? CGPoint.make(menuOrigin.x, (menuOrigin.y + (iCurrentPage * padding.y)) + delta) 
				: CGPoint.make((menuOrigin.x - (iCurrentPage * s.width)) + delta, menuOrigin.y);
	}
	private boolean IsVerticallyPaged() { return bVerticalPaging; } // returns wethers the menu is set to be vertical or Horizontal
}
