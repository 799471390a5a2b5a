/*
 * A sprite for one stick that links to the sprite added before it and owns a StickObject chained
 * to that sprite's object. It also carries the item type and flags set and read by other code.
 */
package in.moregames.flick;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class StickSprite extends CCSprite{
	
	StickObject m_pStickObject;
	StickSprite m_pStickSprite;

	boolean m_bIsDownStick;
	boolean m_bIsUpStick;
	boolean m_bCanDeleteStick;
	
	int m_nIndexStick;
	float m_acceleration;
	int m_movedirection;
	
	FlickItems m_item;

	public StickSprite(String strFileName, FlickItems fItem, StickSprite pStick, boolean bCanDelete)
	{
		super(strFileName);
		m_pStickSprite = pStick;
		// SpriteList.GetSelectedSprite skips sprites whose flag is set.
		m_bCanDeleteStick = bCanDelete;
		m_bIsDownStick = false;
		m_bIsUpStick = false;
		StickObject pStickObject = null;
		if(pStick != null)
			pStickObject = pStick.GetObject();
		// Passing the previous sprite's object makes this stick turn 35 degrees past it; null
		// makes a root stick with a random rotation.
		m_pStickObject = StickObject.Create(pStickObject);
		m_item = fItem;
	}
	
	public boolean CanDeleteStick()
	{
		return m_bCanDeleteStick;
	}
	
	public int GetIndex()
	{
		return m_nIndexStick;
	}
	
	public StickObject GetObject()
	{
		return m_pStickObject;
	}
	
	public boolean IsUpStick()
	{
		return m_bIsUpStick;
	}

	public void ResetUpStick()
	{
		m_bIsUpStick = false;
	}
	
	public void SetDeleteStick(boolean bDelete)
	{
		m_bCanDeleteStick = bDelete;
	}
	
	public void SetIndex(int nIndex)
	{
		m_nIndexStick = nIndex;
	}
	
	public GameManager.InGameItems GetItemType(){
		// The item type comes straight from the FlickItems entry passed to the constructor.
		return m_item.spItemImage;
	}

	public boolean containsTouchLocation(MotionEvent event) {
		// The touch is converted relative to the anchor, which matches getRect's centered
		// rectangle.
		return CGRect.containsPoint(this.getRect(), this.convertTouchToNodeSpaceAR(event));
	}
	
	public CGRect getRect() {
		// Centered on the anchor using the texture's size: a 64 by 32 texture gives a rectangle
		// from (-32,-16) that is 64 wide and 32 high.
		CGSize s = getTexture().getContentSize();
		return CGRect.make(-s.width/2.0f, -s.height/2.0f, s.width, s.height);
	}
		
	public int GetSpriteDirection()
	{
		return m_movedirection;
	}

	public void SetSpriteDirection(int movedirection)
	{
		m_movedirection =movedirection;
	}
}
